/*
 * Response body carrying a list of default customize configurations.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeConfig;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DefaultCustomizeGetResponse {

    /**
     * Under ChairService's naming policy the JSON key is default_customize; with no initializer, a
     * missing key leaves this null.
     */
    public List<DefaultCustomizeConfig> defaultCustomize;

}
