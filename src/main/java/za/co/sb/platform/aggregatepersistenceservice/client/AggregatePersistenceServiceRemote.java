package za.co.sb.platform.aggregatepersistenceservice.client;

import com.jalremex.bph.domain.aggregate.Aggregate;
import com.jalremex.bph.exception.BusinessException;

/**
 * Persistence operations on whole aggregates; each one can fail with the checked
 * BusinessException, which callers must handle or declare.
 */
public interface AggregatePersistenceServiceRemote
{
    /**
     * 
     * @param aggregateToSave
     * @return the created Aggregate
     * @throws BusinessException
     */
    public Aggregate createAggregate(Aggregate aggregateToSave) throws BusinessException;

    /**
     * 
     * @param aggregateToUpdate
     * @return the updated Aggregate
     * @throws BusinessException
     */
    public Aggregate updateAggregate(Aggregate aggregateToUpdate) throws BusinessException;

    /**
     * Delete the given aggregate
     *
     * @param aggregateToDelete
     * @throws BusinessException
     */
    public void deleteAggregate(Aggregate aggregateToDelete) throws BusinessException;

}
