/*
 * Serializable view of one bank's capabilities: a BIC plus one boolean flag per capability. Only
 * getters are declared, so values are set through an implementation such as BankCapabilitiesImpl's
 * builder.
 */
package za.co.sb.platform.bankcapability.model;

import java.io.Serializable;

public interface BankCapabilities extends Serializable
{
    public String getBic();

    public boolean isMT101();

    public boolean isRGTS();

    public boolean isEAPS();

    public boolean isCDV();

    public boolean isNonACH();

    public boolean isSADC();

    public boolean isAVS();

    public boolean isAVSR();

    public boolean isRTC();

    public boolean isAC();

    public boolean isAC7();

    public boolean isENCR();

    public boolean isNrtcParticipant();

    public boolean isENDO();

    public boolean isNRAVS();

    public boolean isCMAEFTOrginator();

    public boolean isCMAEFTReceiver();

}
