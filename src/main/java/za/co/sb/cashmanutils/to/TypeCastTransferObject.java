package za.co.sb.cashmanutils.to;

/**
 * Casts a fetched object to the type the caller expects.
 */
public class TypeCastTransferObject
{
    private TypeCastTransferObject()
    {
    }

    @SuppressWarnings("unchecked")
    public static <T> T typeCast(Object object)
    {
        return (T) object;
    }
}
