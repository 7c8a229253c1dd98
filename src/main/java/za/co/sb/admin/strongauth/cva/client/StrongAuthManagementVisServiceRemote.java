/*
 * Declares three remote operations, each returning a ResultTO: two overloads of
 * fetchNokNokDeviceList, one with no argument and one taking a StringTO, and
 * deleteNokNokRegistration, which takes a NokNokDeleteRegRequestTO.
 */
package za.co.sb.admin.strongauth.cva.client;

import za.co.sb.admin.strongauth.cva.to.NokNokDeleteRegRequestTO;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.common.to.StringTO;

public abstract interface StrongAuthManagementVisServiceRemote {

    public abstract ResultTO fetchNokNokDeviceList();
    public abstract ResultTO fetchNokNokDeviceList(StringTO stringTO);
    public abstract ResultTO deleteNokNokRegistration(NokNokDeleteRegRequestTO nokNokDeleteRegReq);


}
