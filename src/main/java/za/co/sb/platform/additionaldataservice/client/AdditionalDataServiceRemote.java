package za.co.sb.platform.additionaldataservice.client;

import com.jalremex.bph.domain.Entity;
import com.jalremex.bph.exception.BusinessException;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface AdditionalDataServiceRemote
{

    /**
     * Finds a single entity for the given expression.
     * 
     * @param expressionEntity
     *            The query expression used.
     * @param searchParams
     *            The values used to narrow the search.
     */
    public Entity findEntityByPrinciple(String expressionEntity, Entity searchParams) throws BusinessException;

    /**
     * The list is typed with a wildcard, so elements can be read as Entity but callers cannot add
     * to it.
     */
    public List<? extends Entity> fetchEntites(String expression, Entity searchParams) throws BusinessException;
}
