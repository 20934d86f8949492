/*
 * Holds account details for a request body; Lombok generates accessors and an all-arguments
 * constructor whose parameters follow field order.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AccountPostRequest {
    public String authCode;
    public String accountName;
    public int contactType;
    public String mailAddress;
    public String phoneNumber;
    public String password;
    public String sex;
    public String birthday;
    /**
     * The boxed Float fields may stay null, while contactType and isUtilizationOfHistory default
     * to 0 and false.
     */
    public Float height;
    public Float weight;
    public String clothesSize;
    public Float shoeSize;
    public boolean isUtilizationOfHistory;
}
