/*
 * Holds a user's account profile and formats height and body weight for display in metric or
 * imperial units, chosen by displayUnitType. Lombok generates the accessors, equality and an
 * all-fields constructor, and @Parcel marks the class for Parceler wrapping.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.content.Context;

import app.chair.model.ClothesSize;
import app.chair.model.DisplayUnitType;
import app.chair.model.Sex;
import app.chair.model.ShoeSize;

import java.util.Date;

import jp.co.melnetro.chairapp.R;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.parceler.Parcel;

@Data
@AllArgsConstructor
@Parcel
public class Account {

    /**
     * The no-argument constructor defaults the units to Metric. The all-args constructor takes the
     * units from its argument instead.
     */
    public Account() {
        displayUnitType = DisplayUnitType.Metric;
    }

    public long accountId;
    public String authCode;
    public String accountName;
    public int contactType;
    public String mailAddress;
    public String phoneNumber;
    public String password;
    public boolean isUtilizationOfHistory;
    public boolean isUsageOfHealthcare;
    public Sex sexType;
    public Float height;
    public Float bodyWeight;
    public Date birthday;
    public ClothesSize clothesSizeType;
    public ShoeSize shoeSizeType;
    public DisplayUnitType displayUnitType;

    public float getHeightCm() {
        return height;
    }

    public float getHeightIn() {
        // Converts the stored centimetres to inches. height must be non-null, because unboxing a
        // null Float throws.
        return height * 0.393701f;
    }

    public float getBodyWeightKg() {
        return bodyWeight;
    }

    public float getBodyWeightLb() {
        // Converts kilograms to pounds, so 70 kg gives about 154.3 lb.
        return bodyWeight * 2.2046225f;
    }

    public String getHeightString(Context context) {
        // Zero means not set. height must still be non-null here, because the comparison unboxes
        // it.
        if (height == 0f) {
            return context.getString(R.string.not_set);
        }

        if (displayUnitType == DisplayUnitType.Metric) {
            return context.getString(R.string.height_cm_format, getHeightCm());
        } else {
            float totalInches = getHeightIn();
            // For example, 170 cm is about 66.93 inches, which gives 5 feet and floor(6.93) = 6
            // inches.
            int feet = (int)Math.floor(totalInches / 12f);
            int inch = (int)Math.floor(totalInches % 12f);
            return context.getString(R.string.height_in_format, feet, inch);
        }
    }

    public String getBodyWeightString(Context context) {
        // bodyWeight must be non-null here, because the comparison unboxes it.
        if (bodyWeight == 0f) {
            return context.getString(R.string.not_set);
        }

        if (displayUnitType == DisplayUnitType.Metric) {
            return context.getString(R.string.body_weight_kg_format, getBodyWeightKg());
        } else {
            return context.getString(R.string.body_weight_lb_format, getBodyWeightLb());
        }
    }
}
