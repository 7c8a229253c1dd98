package za.co.synthesis.rule.core;

/**
 * Stands in for the balance-of-payments rules engine's residence status (not served).
 */
public enum ResidenceStatus
{
    Resident, NonResident, Unknown
}
