package za.co.sb.core.client.components.navigation;

/**
 * A panel whose screen display is dependent on a customer context being
 * present. If no customer is currently in context, initialization data
 * fetching fails with a ContextException.
 */
public abstract class CustomerPanel extends ContextPanel implements ScreenComponent, NavigationalCustomerContextPanel {

    public Long getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId
     */
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public Long getContextId() {
        return getCustomerId();

    }

    /**
     * @param contextId
     */
    @Override
    public void setContextId(Long contextId) {
        setCustomerId(contextId);

    }

    /**
     * -1 means no customer, the same sentinel that fetchInitializationData checks.
     */
    private Long customerId = -1L;

    @Override
    public void initializeScreen() {
    }

    @Override
    public Object fetchInitializationData() {
        // Checks the global customer context, not this panel's customerId. A value of -1 stops the
        // screen from loading with a ContextException.
        if (FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId() == -1L) {
            throw new ContextException();
        }
        return null;
    }
}
