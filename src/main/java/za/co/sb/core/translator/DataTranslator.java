package za.co.sb.core.translator;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.messages.AbstractMessage;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.ModuleData;
import za.co.sb.core.datamodel.ModuleReturnData;
import za.co.sb.core.datamodel.ModuleReturnDataImpl;
import za.co.sb.core.to.SerializationType;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectSerializer;
import za.co.sb.core.to.TransferObjectUtil;

public class DataTranslator {
	/**
	 * One serializer instance is shared by every static method here, and so by all callers.
	 */
	private static TransferObjectSerializer transferObjectSerializer=new TransferObjectSerializer();

	/**
	 * Convert a list of TO objects to list of delegate objects
	 * 
	 * @return
	 */
	public static List getListOfDataFromTOList(List transferObjectList) {
		List dataList=new ArrayList();
		// A null list yields an empty list, never null.
		if (transferObjectList!=null){
			for (int i=0;i < transferObjectList.size();i++){
				dataList.add(populateDataWith((TransferObject) transferObjectList.get(i)));
			}
		}
		return dataList;
	}
	
	/**
	 * Return message populated with TO object from application layer
	 * @param messageID
	 * @param source
	 * 
	 * @return
	 */
	public static ModuleData getModuleDataFromTransferObject(AbstractMessage messageID,TransferObject source){
		// The message's own ModuleData is filled in and returned, so the caller gets that same
		// instance back.
		ModuleData target=messageID.getModuleData();
		// A null source is recorded under Object's class name, so the stored class name is never
		// null.
		target.setSerializedTransferObject(transferObjectSerializer.serialize(source),(source!=null)?source.getClass().getName():Object.class.getName());
		return target;
	}
	
	/***
	 * Return message populated with TO object from application layer
	 * @param messageID
	 * @param source
	 * @param serializationType
	 * 
	 * @return
	 */
	public static ModuleData getModuleDataFromTransferObject(AbstractMessage messageID,TransferObject source,SerializationType serializationType){
		ModuleData target=messageID.getModuleData();
		target.setSerializedTransferObject(transferObjectSerializer.serialize(source,serializationType),(source!=null)?source.getClass().getName():Object.class.getName());
		return target;
	}
	
	/***
	 * Return ModuleReturnData populated with <code>TransferObject</code>
	 * @param source
	 * 
	 * @return
	 */
	public static ModuleReturnData getModuleReturnDataFromTransferObject(TransferObject source) {
		byte[] serializedTransferObject=transferObjectSerializer.serialize(source);
		return new ModuleReturnDataImpl(serializedTransferObject,(source!=null)?source.getClass().getName():Object.class.getName());
	}
	
	/***
	 * Return ModuleReturnData populated with <code>TransferObject</code>
	 */
	public static ModuleReturnData getModuleReturnDataFromTransferObject(TransferObject source, SerializationType serializationType){
		byte[] serializedTransferObject=transferObjectSerializer.serialize(source,serializationType);
		// Unlike the one-argument form, the chosen format is passed along with the bytes.
		return new ModuleReturnDataImpl(serializedTransferObject,serializationType,(source!=null)?source.getClass().getName():Object.class.getName());
	}

	
	/***
	 * Return a transfer object deserialized from the ModuleData object
	 * @param source
	 * @return
	 */
	public static TransferObject getTransferObjectFromModuleData(ModuleData source){
		// A missing payload is rejected here with a clear message; a null source itself fails with
		// a NullPointerException.
		if (source.getSerializedTransferObject()==null)
			throw new FunctionActionException("Cannot process ModuleData with NULL serialized TransferObject");

		return (TransferObject) transferObjectSerializer.deserialize(source.getSerializedTransferObject(),source.getSerializationType(), source.getTransferObjectClassName());
	}

	/***
	 * Return a transfer object deserialized from the ModuleData object
	 */
	public static TransferObject getTransferObjectFromModuleData(ModuleData source, SerializationType serializationType){
		if (source.getSerializedTransferObject()==null)
			throw new FunctionActionException("Cannot process ModuleData with NULL serialized TransferObject");

		// The caller's format replaces the one recorded in the ModuleData; the class name still
		// comes from the data.
		return (TransferObject) transferObjectSerializer.deserialize(source.getSerializedTransferObject(),serializationType, source.getTransferObjectClassName());
	}
	
	/***
	 * Return a transfer object deserialized from the ModuleReturnData object
	 * @param source
	 * @return
	 */
	public static TransferObject getTransferObjectFromModuleReturnData(ModuleReturnData source){
		// A failed module result becomes an exception carrying its domain, code, parameters and
		// stack trace. The error message serves as both the plain and the localized message.
		// Unlike the ModuleData variants, no null-payload check is made.
		if (source.isInError()){			
			throw new FunctionActionException(source.getError().getDomain(),source.getError().getErrorCode(),source.getError().getParameters(),source.getError().getErrorMessage(),source.getError().getErrorMessage(), source.getError().getStackTrace());
		}
		return (TransferObject) transferObjectSerializer.deserialize(source.getSerializedTransferObject(),source.getSerializationType(),source.getTransferObjectClassName());
	}
	
	/***
	 * Return a transfer object deserialized from the ModuleReturnData object
	 */
	public static TransferObject getTransferObjectFromModuleReturnData(ModuleReturnData source, SerializationType serializationType){
		if (source.isInError()){			
			throw new FunctionActionException(source.getError().getDomain(),source.getError().getErrorCode(),source.getError().getParameters(),source.getError().getErrorMessage(),source.getError().getErrorMessage(), source.getError().getStackTrace());
		}
		return (TransferObject) transferObjectSerializer.deserialize(source.getSerializedTransferObject(),serializationType,source.getTransferObjectClassName());
	}
	

	/***
	 * Convenience method to return the byte data from a transfer object
	 * @param transferObject
	 * @return
	 */
	public static byte[] getBytes(TransferObject transferObject){
		return transferObjectSerializer.serialize(transferObject);
	}

	
	private static Data populateDataWith(TransferObject source){
		return TransferObjectUtil.returnAsData(source);
	}
	/**
	 * Return TO object given a data type
	 * @param source
	 * 
	 * @return
	 */
	public static TransferObject populateTransferObjectWith(Data source){
		try {
			// The class named in the Data must be loadable and have an accessible no-argument
			// constructor.
			Class clazz=Class.forName(source.getDTOClassName());
			TransferObject transferObject=(TransferObject) clazz.newInstance();			
			return TransferObjectUtil.returnInstanceFromData(transferObject,source);
		} catch (ClassNotFoundException e) {
			// Only the message and stack frames are copied; the original exception is not attached
			// as the cause. A ClassCastException from the cast above is not caught here.
			throw new FunctionActionException(e.getMessage(),e.getStackTrace());
		} catch (InstantiationException e) {
			throw new FunctionActionException(e.getMessage(),e.getStackTrace());
		} catch (IllegalAccessException e) {
			throw new FunctionActionException(e.getMessage(),e.getStackTrace());
		}
	}
}
