/*
 * Names the app's features, each with a fixed numeric code from 1 to 9.
 */
package app.chair.model;

public enum FeatureType {
    BodyMap(1), HealthCare(2), Ranking(3), Trial(4), Distribution(5), Scene(6), History(7), Favorite(8), RemoteController(9);

    public final int value;

    FeatureType(int code) {
        this.value = code;
    }
}
