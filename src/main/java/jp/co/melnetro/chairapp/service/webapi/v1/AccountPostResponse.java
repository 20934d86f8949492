/*
 * Holds returned account data, with Lombok adding accessors, equals, hashCode and toString beside
 * a no-argument constructor and the explicit full constructor.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AccountPostResponse {
    public long accountId;
    public String accountName;
    public int contactType;
    public String mailAddress;
    public String phoneNumber;
    public String sex;
    public Date birthday;
    public double height;
    public double weight;
    public String clothesSize;
    public String shoeSize;

    /**
     * accountId arrives as an int and is widened to the long field.
     */
    public AccountPostResponse(int accountId, String accountName, int contactType, String mailAddress,
            String phoneNumber, String sex, Date birthday, double height, double weight, String clothesSize,
            String shoeSize) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.contactType = contactType;
        this.mailAddress = mailAddress;
        this.phoneNumber = phoneNumber;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.clothesSize = clothesSize;
        this.shoeSize = shoeSize;
    }

    /**
     * Because a method named setAccountId exists, Lombok generates no accountId setter of its own,
     * so setting takes an int while getAccountId returns long.
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }
}
