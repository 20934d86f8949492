/*
 * Response holder for a list of update notifications, built empty or with the list; Lombok
 * generates accessors and equals and hashCode over that one field, and toString prints the list
 * through its getter, null included.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.UpdateNotification;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class UpdateNotificationsGetResponse {

    @Setter
    @Getter
    public List<UpdateNotification> updateNotifications;

    public UpdateNotificationsGetResponse() {
    }

    public UpdateNotificationsGetResponse(List<UpdateNotification> updateNotifications) {
        this.updateNotifications = updateNotifications;
    }

    @Override
    public String toString() {
        return "UpdateNotificationsGetResponse(" + "updateNotifications=" + getUpdateNotifications() + ")";
    }
}
