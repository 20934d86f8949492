/*
 * Carries three parallel sets of chair settings in one response: an average set, a last set and a
 * preview set. Each set has a presence flag, eight back line values, eight air values and three
 * shoulder and waist position values. Lombok generates the accessors, equals, hashCode, toString
 * and both constructors. isOptimized compares the last set against the average set.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The fields are public and also get Lombok getters and setters, so callers may use either route.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HistoryCoursesBodyInformationGetResponse {
	/**
	 * This default of true applies only through the no-argument constructor; the all-arguments
	 * constructor takes every value, flags included, from its arguments in declaration order.
	 */
	public boolean hasAverage = true;
	public int averageBackLine1;
	public int averageBackLine2;
	public int averageBackLine3;
	public int averageBackLine4;
	public int averageBackLine5;
	public int averageBackLine6;
	public int averageBackLine7;
	public int averageBackLine8;
	public int averageAirShoulder;
	public int averageAirArm;
	public int averageAirWaist;
	public int averageAirWaistSide;
	public int averageAirButtocks;
	public int averageAirThigh;
	public int averageAirCalves;
	public int averageAirAnkle;
	public int averageShoulderPositionHeight;
	public int averageShoulderPositionFront;
	public int averageWaistPosition;
	public boolean hasLast = true;
	public int lastBackLine1;
	public int lastBackLine2;
	public int lastBackLine3;
	public int lastBackLine4;
	public int lastBackLine5;
	public int lastBackLine6;
	public int lastBackLine7;
	public int lastBackLine8;
	public int lastAirShoulder;
	public int lastAirArm;
	public int lastAirWaist;
	public int lastAirWaistSide;
	public int lastAirButtocks;
	public int lastAirThigh;
	public int lastAirCalves;
	public int lastAirAnkle;
	public int lastShoulderPositionHeight;
	public int lastShoulderPositionFront;
	public int lastWaistPosition;
	/**
	 * Unlike the other two flags this one starts false, and its preview values stay zero until
	 * they are set.
	 */
	public boolean hasPreview = false;
	public int previewBackLine1;
	public int previewBackLine2;
	public int previewBackLine3;
	public int previewBackLine4;
	public int previewBackLine5;
	public int previewBackLine6;
	public int previewBackLine7;
	public int previewBackLine8;
	public int previewAirShoulder;
	public int previewAirArm;
	public int previewAirWaist;
	public int previewAirWaistSide;
	public int previewAirButtocks;
	public int previewAirThigh;
	public int previewAirCalves;
	public int previewAirAnkle;
	public int previewShoulderPositionHeight;
	public int previewShoulderPositionFront;
	public int previewWaistPosition;

	// True when the last back line and air settings equal the averages
	public boolean isOptimized() {
		// Only the back line and air values are compared; the shoulder and waist positions and the
		// three flags are ignored, so two all-zero sets count as optimized.
		return (averageBackLine1 == lastBackLine1)
			&& (averageBackLine2 == lastBackLine2)
			&& (averageBackLine3 == lastBackLine3)
			&& (averageBackLine4 == lastBackLine4)
			&& (averageBackLine5 == lastBackLine5)
			&& (averageBackLine6 == lastBackLine6)
			&& (averageBackLine7 == lastBackLine7)
			&& (averageBackLine8 == lastBackLine8)
			&& (averageAirShoulder == lastAirShoulder)
			&& (averageAirArm == lastAirArm)
			&& (averageAirWaist == lastAirWaist)
			&& (averageAirWaistSide == lastAirWaistSide)
			&& (averageAirButtocks == lastAirButtocks)
			&& (averageAirThigh == lastAirThigh)
			&& (averageAirCalves == lastAirCalves)
			&& (averageAirAnkle == lastAirAnkle);
	}
}
