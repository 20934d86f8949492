/*
 * Holds 22 int settings of a default chair customization and derives adjusted copies of it.
 * makeDefaultCustomize copies the instance through copyInstance and lets each
 * DefaultCustomizeConfig shift one of 16 of the values by the offset for the chosen level. It
 * clamps each result to that config's limits and writes the values back into the copy, leaving the
 * receiver unchanged. dump logs those 16 values before and after. Lombok supplies getters,
 * setters, equals, hashCode and toString, and the @Parcel annotation lets Parceler transfer
 * instances through DefaultCustomizeData$$Parcelable.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.util.Log;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@Getter
@Setter
@ToString
@Parcel
public class DefaultCustomizeData {
    /**
     * Returns a new adjusted instance. pLevels must hold at least five entries, because all five
     * are logged, and each discerningSelectionId above 0 picks pLevels[id - 1].
     */
    public DefaultCustomizeData makeDefaultCustomize(List<DefaultCustomizeConfig> pDefaultCustomizeConfigs, int[] pLevels) {
        // Working on a copy keeps this instance unchanged; the six position, reclining and ottoman
        // fields that are not in the array below pass through exactly as copied.
        var ret =  copyInstance(this);
        var dbg_message = "level1=" + pLevels[0] +
                " level2=" + pLevels[1] +
                " level3=" + pLevels[2] +
                " level4=" + pLevels[3] +
                " level5=" + pLevels[4];
        Log.i("makeDefaultCustomize", dbg_message);

        ret.dump("makeDefaultCustomize before");
        // Indexed by defaultCustomizeId - 1
        int[] values = {
                ret.getBackLine1(),
                ret.getBackLine2(),
                ret.getBackLine3(),
                ret.getBackLine4(),
                ret.getBackLine5(),
                ret.getBackLine6(),
                ret.getBackLine7(),
                ret.getBackLine8(),
                ret.getAirShoulder(),
                ret.getAirArm(),
                ret.getAirWaist(),
                ret.getAirWaistSide(),
                ret.getAirButtocks(),
                ret.getAirThigh(),
                ret.getAirCalves(),
                ret.getAirAnkle(),
        };
        // Configs apply in list order, so two configs with the same defaultCustomizeId both act,
        // the second starting from the first one's clamped result. An id outside 1..16 falls
        // outside values and throws ArrayIndexOutOfBoundsException.
        for (var defaultCustomizeConfig: pDefaultCustomizeConfigs) {
            var value_index = defaultCustomizeConfig.getDefaultCustomizeId() - 1;
            var value_pos = values[value_index];

            // A discerningSelectionId of 0 or less skips the level offset, leaving only the clamp
            // below.
            if (defaultCustomizeConfig.getDiscerningSelectionId() > 0) {
                var level = pLevels[defaultCustomizeConfig.getDiscerningSelectionId() - 1];
                // Levels outside -2..2 match no case and add nothing. Example: a value of 5 at
                // level 1 with discerningSelectionLevelPlus1 of 2 gives 7; with an upper limit of
                // 6, the clamp below makes it 6.
                switch (level) {
                    case -2: {
                        value_pos += defaultCustomizeConfig.getDiscerningSelectionLevelMinus2();
                    }
                    break;
                    case -1: {
                        value_pos += defaultCustomizeConfig.getDiscerningSelectionLevelMinus1();
                    }
                    break;
                    case 0: {
                        value_pos += defaultCustomizeConfig.getDiscerningSelectionLevel0();
                    }
                    break;
                    case 1: {
                        value_pos += defaultCustomizeConfig.getDiscerningSelectionLevelPlus1();
                    }
                    break;
                    case 2: {
                        value_pos += defaultCustomizeConfig.getDiscerningSelectionLevelPlus2();
                    }
                    break;
                }
            }
            // The clamp runs even when no offset was added, so a copied value outside the config's
            // limits is still pulled into range.
            if (value_pos < defaultCustomizeConfig.getLowerLimit()) {
                value_pos = defaultCustomizeConfig.getLowerLimit();
            }
            else if (value_pos > defaultCustomizeConfig.getUpperLimit()) {
                value_pos = defaultCustomizeConfig.getUpperLimit();
            }
            values[value_index] = value_pos;
        }

        // Write-back mirrors the array literal above: index i here must match slot i there, or
        // adjusted values land in the wrong setting.
        ret.setBackLine1(values[0]);
        ret.setBackLine2(values[1]);
        ret.setBackLine3(values[2]);
        ret.setBackLine4(values[3]);
        ret.setBackLine5(values[4]);
        ret.setBackLine6(values[5]);
        ret.setBackLine7(values[6]);
        ret.setBackLine8(values[7]);
        ret.setAirShoulder(values[8]);
        ret.setAirArm(values[9]);
        ret.setAirWaist(values[10]);
        ret.setAirWaistSide(values[11]);
        ret.setAirButtocks(values[12]);
        ret.setAirThigh(values[13]);
        ret.setAirCalves(values[14]);
        ret.setAirAnkle(values[15]);

        ret.dump("makeDefaultCustomize after");
        return ret;
    }


    /**
     * Logs, under the given tag, only the 16 values that makeDefaultCustomize can change; the
     * other six fields are left out.
     */
    public void dump(String pLogTag) {
        var dbg_messeage = "backLine1=" + backLine1 +
                " backLine2=" + backLine2 +
                " backLine3=" + backLine3 +
                " backLine4=" + backLine4 +
                " backLine5=" + backLine5 +
                " backLine6=" + backLine6 +
                " backLine7=" + backLine7 +
                " backLine8=" + backLine8 +
                " airShoulder=" + airShoulder +
                " airArm=" + airArm +
                " airWaist=" + airWaist +
                " airWaistSide=" + airWaistSide +
                " airButtocks=" + airButtocks +
                " airThigh=" + airThigh +
                " airCalves=" + airCalves +
                " airAnkle=" + airAnkle;
        Log.i(pLogTag, dbg_messeage);
    }

    /**
     * Builds a new instance holding all 22 fields of pSample. The argument order must follow the
     * 22-argument constructor, whose position, reclining and ottoman fields sit between backLine8
     * and airShoulder.
     */
    public static DefaultCustomizeData copyInstance(DefaultCustomizeData pSample){
        return new DefaultCustomizeData(
                pSample.getBackLine1(),
                pSample.getBackLine2(),
                pSample.getBackLine3(),
                pSample.getBackLine4(),
                pSample.getBackLine5(),
                pSample.getBackLine6(),
                pSample.getBackLine7(),
                pSample.getBackLine8(),
                pSample.getShoulderPositionHeight(),
                pSample.getShoulderPositionFront(),
                pSample.getWaistPosition(),
                pSample.getRecliningInclination(),
                pSample.getOttomanHeight(),
                pSample.getOttomanLength(),
                pSample.getAirShoulder(),
                pSample.getAirArm(),
                pSample.getAirWaist(),
                pSample.getAirWaistSide(),
                pSample.getAirButtocks(),
                pSample.getAirThigh(),
                pSample.getAirCalves(),
                pSample.getAirAnkle()
        );
    }
    /**
     * Leaves every field at 0; DefaultCustomizeData$$Parcelable.read uses it before assigning each
     * field from the parcel.
     */
    public DefaultCustomizeData() {
    }

    /**
     * All parameters are positional ints, so a caller such as copyInstance must pass them in
     * exactly this order, or values land in the wrong fields without any compile error.
     */
    public DefaultCustomizeData(int backLine1, int backLine2, int backLine3, int backLine4, int backLine5, int backLine6, int backLine7, int backLine8, int shoulderPositionHeight, int shoulderPositionFront, int waistPosition, int recliningInclination, int ottomanHeight, int ottomanLength, int airShoulder, int airArm, int airWaist, int airWaistSide, int airButtocks, int airThigh, int airCalves, int airAnkle) {
        this.backLine1 = backLine1;
        this.backLine2 = backLine2;
        this.backLine3 = backLine3;
        this.backLine4 = backLine4;
        this.backLine5 = backLine5;
        this.backLine6 = backLine6;
        this.backLine7 = backLine7;
        this.backLine8 = backLine8;
        this.shoulderPositionHeight = shoulderPositionHeight;
        this.shoulderPositionFront = shoulderPositionFront;
        this.waistPosition = waistPosition;
        this.recliningInclination = recliningInclination;
        this.ottomanHeight = ottomanHeight;
        this.ottomanLength = ottomanLength;
        this.airShoulder = airShoulder;
        this.airArm = airArm;
        this.airWaist = airWaist;
        this.airWaistSide = airWaistSide;
        this.airButtocks = airButtocks;
        this.airThigh = airThigh;
        this.airCalves = airCalves;
        this.airAnkle = airAnkle;
    }

    /**
     * The fields are public so that DefaultCustomizeData$$Parcelable can read and assign them
     * directly; makeDefaultCustomize treats backLine1 to backLine8 as values slots 0 to 7.
     */
    public int backLine1;
    public int backLine2;
    public int backLine3;
    public int backLine4;
    public int backLine5;
    public int backLine6;
    public int backLine7;
    public int backLine8;
    public int shoulderPositionHeight;
    public int shoulderPositionFront;
    public int waistPosition;
    public int recliningInclination;
    public int ottomanHeight;
    public int ottomanLength;
    public int airShoulder;
    public int airArm;
    public int airWaist;
    public int airWaistSide;
    public int airButtocks;
    public int airThigh;
    public int airCalves;
    public int airAnkle;
}
