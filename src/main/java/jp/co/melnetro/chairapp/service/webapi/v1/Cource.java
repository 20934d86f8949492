package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One block of a course as the course request lists it; a block type other than 0 is a block the
 * chair cannot play from a distribution course.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Cource {

    // ブロック種別
    public int blockType;

}
