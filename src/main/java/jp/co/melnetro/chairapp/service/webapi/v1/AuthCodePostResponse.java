/*
 * Wraps one mail address string with Lombok accessors and both constructors.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthCodePostResponse {
    public String mailAddress;
}
