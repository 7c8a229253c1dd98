/*
 * Mutable implementation of the capability view whose flags start false and can only be switched
 * on. newBuilderFor creates the instance with its BIC and hands out an inner Builder bound to it;
 * each enable method sets one flag, and build returns that same instance. Because the builder
 * writes straight into the object, enable calls made after build also change the value already
 * returned. The getters simply read the fields.
 */
package za.co.sb.platform.bankcapability.model;

public class BankCapabilitiesImpl implements BankCapabilities
{

    private static final long serialVersionUID = -631705385101252760L;

    /**
     * Set only through the constructor; it is null if newBuilderFor receives null.
     */
    private String            bic;

    /**
     * Every participant flag defaults to false and is set to true only by the matching Builder
     * method.
     */
    private boolean           mt101Participant;

    private boolean           rgtsParticipant;

    private boolean           eapsParticipant;

    private boolean           cdvParticipant;

    private boolean           nonAchParticipant;

    private boolean           sadcParticipant;

    private boolean           avsParticipant;

    private boolean           avsRParticipant;

    private boolean           rtcParticipant;

    private boolean           acParticipant;

    private boolean           ac7Participant;

    private boolean           encrParticipant;

    private boolean           nrtcParticipant;

    private boolean           endoParticipant;

    private boolean           nravsParticipant;

    private boolean           cmaEftOrigParticipant;

    private boolean           cmaEftRecvParticipant;

    public static Builder newBuilderFor(String bic)
    {
        // The qualified new creates the inner Builder on the freshly made instance, so the builder
        // and the returned capabilities share the same fields.
        return new BankCapabilitiesImpl(bic).new Builder();
    }

    public class Builder
    {

        private Builder()
        {
        }

        /**
         * Returns the enclosing object itself, not a copy, so build may be called any number of
         * times and gives the same instance each time.
         */
        public BankCapabilities build()
        {
            return BankCapabilitiesImpl.this;
        }

        /**
         * Each enable method only ever sets its flag to true; once a flag is set, nothing can
         * clear it.
         */
        public void enableMT101()
        {
            mt101Participant = true;

        }

        public void enableRGTS()
        {
            rgtsParticipant = true;

        }

        public void enableEAPS()
        {
            eapsParticipant = true;

        }

        public void enableCDV()
        {
            cdvParticipant = true;

        }

        public void enableNonACH()
        {
            nonAchParticipant = true;

        }

        public void enableSADC()
        {
            sadcParticipant = true;

        }

        public void enableAVS()
        {
            avsParticipant = true;

        }

        public void enableAVSR()
        {
            avsRParticipant = true;

        }

        public void enableRTC()
        {
            rtcParticipant = true;

        }

        public void enableAC()
        {
            acParticipant = true;

        }

        public void enableAC7()
        {
            ac7Participant = true;

        }

        public void enableENCR()
        {
            encrParticipant = true;

        }

        public void enableNRTC()
        {
            nrtcParticipant = true;

        }

        public void enableENDO()
        {
            endoParticipant = true;

        }

        public void enableNRAVS()
        {
            nravsParticipant = true;
        }

        public void enableCMAEFTOriginator()
        {
            cmaEftOrigParticipant = true;

        }

        public void enableCMAEFTReceiver()
        {
            cmaEftRecvParticipant = true;

        }

    }

    /**
     * Private no-argument constructor; it leaves bic null and every flag false.
     */
    private BankCapabilitiesImpl()
    {

    }

    private BankCapabilitiesImpl(String bic)
    {
        this.bic = bic;

    }

    public String getBic()
    {
        return bic;
    }

    public boolean isMT101()
    {
        return mt101Participant;
    }

    public boolean isRGTS()
    {
        return rgtsParticipant;
    }

    public boolean isEAPS()
    {
        return eapsParticipant;
    }

    public boolean isCDV()
    {
        return cdvParticipant;
    }

    public boolean isNonACH()
    {
        return nonAchParticipant;
    }

    public boolean isSADC()
    {
        return sadcParticipant;
    }

    public boolean isAVS()
    {
        return avsParticipant;
    }

    public boolean isAVSR()
    {
        return avsRParticipant;
    }

    public boolean isRTC()
    {
        return rtcParticipant;
    }

    public boolean isAC()
    {
        return acParticipant;
    }

    public boolean isAC7()
    {
        return ac7Participant;
    }

    public boolean isENCR()
    {
        return encrParticipant;
    }

    /**
     * Reads the flag set by enableNRTC.
     */
    public boolean isNrtcParticipant()
    {
        return nrtcParticipant;
    }

    public boolean isENDO()
    {
        return endoParticipant;
    }

    public boolean isNRAVS()
    {
        return nravsParticipant;
    }

    /**
     * Backs the interface's isCMAEFTOrginator by reading the flag set by enableCMAEFTOriginator.
     */
    public boolean isCMAEFTOrginator()
    {
        return cmaEftOrigParticipant;
    }

    public boolean isCMAEFTReceiver()
    {
        return cmaEftRecvParticipant;
    }

}
