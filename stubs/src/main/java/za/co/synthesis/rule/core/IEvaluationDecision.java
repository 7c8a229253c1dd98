package za.co.synthesis.rule.core;

/**
 * Stands in for the balance-of-payments rules engine's evaluation decision (that engine is not
 * served): how a flow between a resident and a non-resident account is to be reported. Only the
 * members the client calls.
 */
public interface IEvaluationDecision
{
    /** The reporting account type of the resident side, or null. */
    IAccountType getResAccountType();

    /** The reporting account type of the non-resident side, or null. */
    IAccountType getNonResAccountType();

    /** The reporting exception named for the resident side, or null. */
    String getResException();

    /** The reporting exception named for the non-resident side, or null. */
    String getNonResException();
}
