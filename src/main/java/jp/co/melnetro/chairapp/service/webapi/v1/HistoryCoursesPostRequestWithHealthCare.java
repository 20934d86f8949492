/*
 * Carries the body of the usage-history registration request, adding six health readings to the
 * inherited chair course and heater settings. The long constructor passes the course and heater
 * values to the superclass and then sets the health fields. The six-argument constructor sets only
 * the health fields. Lombok @Data supplies getters and setters, and equality also compares the
 * superclass fields.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 使用履歴登録APIのリクエストだよ。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HistoryCoursesPostRequestWithHealthCare extends HistoryCoursesPostRequestWithDiscerningSelection {
    /** 睡眠。 */
    public Integer asleep;
    
    /** 心拍数。 */
    public Integer heartRate;
    
    /** 歩数。 */
    public Integer stepCount;
    
    /** 睡眠の平均。 */
    public Integer asleepAverage;
    
    /** 心拍数の平均。 */
    public Integer heartRateAverage;
    
    /** 歩数の平均。 */
    public Integer stepCountAverage;

    /**
     * Replaces the Lombok-generated string but prints only the six health fields declared here, so
     * two objects with different inherited course settings can produce the same text.
     */
    @Override
    public String toString() {
        return new StringBuilder("HistoryCoursesPostRequestWithHealthCare(")
                .append("asleep=").append(getAsleep())
                .append(", heartRate=").append(getHeartRate())
                .append(", stepCount=").append(getStepCount())
                .append(", asleepAverage=").append(getAsleepAverage())
                .append(", heartRateAverage=").append(getHeartRateAverage())
                .append(", stepCountAverage=").append(getStepCountAverage())
                .append(")")
                .toString();
    }
    
    /** コンストラクタ */
    public HistoryCoursesPostRequestWithHealthCare() {
        // Leaves every health field null, which is how a missing reading is represented in these
        // boxed Integer fields.
        super();
    }
    
    /** 
     * コンストラクタ
     */
    public HistoryCoursesPostRequestWithHealthCare(
            int correct_a0_pressure,
            int correct_a0_temporary,
            int correct_c0_pressure,
            String coursePattern,
            boolean isChair,
            int shoulder1Pressure,
            int shoulder1Temporary,
            int shoulder2Pressure,
            int shoulder2Temporary,
            int shoulder3Pressure,
            int shoulder3Temporary,
            int shoulder4Pressure,
            int shoulder4Temporary,
            int a0RelaxPressure,
            int a0RelaxTemporary,
            int a0StressReliefPressure,
            int a0StressReliefTemporary,
            int backPressure,
            int backTemporary,
            int che00Pressure,
            int chairCourseId,
            int che50Temporary,
            int che51Pressure,
            int che51Temporary,
            Date dt0,
            int heater_total_time,
            int heater_short_time,
            int heater_mid_time,
            int heater_long_time,
            int heater_power,
            Integer asleep,
            Integer heartRate, 
            Integer stepCount,
            Integer asleepAverage, 
            Integer heartRateAverage,
            Integer stepCountAverage) {
        // Arguments reach the superclass constructor by position, so their order must match its
        // parameter list exactly. Because most of them are int, swapping two still compiles and
        // silently stores values in the wrong fields.
        super(
                correct_a0_pressure,
                correct_a0_temporary,
                correct_c0_pressure,
                coursePattern,
                isChair,
                shoulder1Pressure,
                shoulder1Temporary,
                shoulder2Pressure,
                shoulder2Temporary,
                shoulder3Pressure,
                shoulder3Temporary,
                shoulder4Pressure,
                shoulder4Temporary,
                a0RelaxPressure,
                a0RelaxTemporary,
                a0StressReliefPressure,
                a0StressReliefTemporary,
                backPressure,
                backTemporary,
                che00Pressure,
                chairCourseId,
                che50Temporary,
                che51Pressure,
                che51Temporary,
                dt0,
                heater_total_time,
                heater_short_time,
                heater_mid_time,
                heater_long_time,
                heater_power);
        // The health fields are assigned only after super returns, because a constructor must call
        // super first. Null arguments are stored as they are.
        this.asleep = asleep;
        this.heartRate = heartRate;
        this.stepCount = stepCount;
        this.asleepAverage = asleepAverage;
        this.heartRateAverage = heartRateAverage;
        this.stepCountAverage = stepCountAverage;
    }

    /**
     * コンストラクタ
     */
    public HistoryCoursesPostRequestWithHealthCare(
            Integer asleep, Integer heartRate, Integer stepCount,
            Integer asleepAverage, Integer heartRateAverage, Integer stepCountAverage) {
        // There is no explicit super call here, so the superclass no-argument constructor runs and
        // the inherited course and heater fields keep whatever values it leaves.
        this.asleep = asleep;
        this.heartRate = heartRate;
        this.stepCount = stepCount;
        this.asleepAverage = asleepAverage;
        this.heartRateAverage = heartRateAverage;
        this.stepCountAverage = stepCountAverage;
    }

    @Override
    public boolean canEqual(Object o) {
        // Lombok's generated equals checks that the other object's canEqual accepts this one, so a
        // plain superclass instance never equals this subclass even when their shared fields
        // match.
        return o instanceof HistoryCoursesPostRequestWithHealthCare;
    }
}
