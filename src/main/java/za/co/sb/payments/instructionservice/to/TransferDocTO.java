/*
 * Describes a document attached to a transaction and maps it to and from the Data key/value model.
 * The document has an id, name, type and size, a File, raw content bytes, an entity key and a
 * display string for the size. returnAsData writes seven of these fields under fixed keys, with
 * null when unset, and returnInstanceFromData reads the same keys back one at a time, tolerating
 * each missing key. fileContent is not among the written keys, so the bytes do not survive a trip
 * through Data. Jackson leaves the file property out because getFile carries @JsonIgnore.
 */
package za.co.sb.payments.instructionservice.to;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.KeyNotFoundException;
import za.co.sb.core.to.TransferObject;

public class TransferDocTO implements TransferObject {

    private static final long serialVersionUID = 6338928156234059774L;
  
    private Long transactionId;// java.lang.Long
    private String documentName;// java.lang.String
    private String fileType;// java.lang.String
    private Long fileSize;// java.lang.Long
    private File file;// java.io.File
    /**
     * Held only in this object: neither returnAsData nor returnInstanceFromData reads or writes
     * it.
     */
    private byte[] fileContent;// byte[]
    private Long entityKey; 
     /**
      * Kept apart from fileSize; nothing in this class derives either value from the other.
      */
     private String fileSizeView; 
     
    public Data returnAsData() {

        Data data = new DataImpl();
    
        String currentKey = "";
    
        data.setDTOClassName(this.getClass().getName());
    
    
        // The Long is written as decimal text, e.g. 1001L becomes "1001", which new Long parses
        // back on reading.
        if(getTransactionId()!=null){
            data.addValue("TransactionId",getTransactionId().toString());
        }
        else{
            data.addValue("TransactionId",null);
        }
    
        if(getDocumentName()!=null){
            data.addValue("DocumentName",getDocumentName().toString());
        }
        else{
            data.addValue("DocumentName",null);
        }
    
        if(getFileType()!=null){
            data.addValue("FileType",getFileType().toString());
        }
        else{
            data.addValue("FileType",null);
        }
    
        if(getFileSize()!=null){
            data.addValue("FileSize",getFileSize().toString());
        }
        else{
            data.addValue("FileSize",null);
        }
    
        // Only the path is written: File.toString gives the path string, so a File for
        // "docs/a.pdf" is stored as "docs/a.pdf".
        if(getFile()!=null){
            data.addValue("File",getFile().toString());
        }
        else{
            data.addValue("File",null);
        }
        if(getEntityKey()!=null){
            data.addValue("EntityKey",getEntityKey().toString());
        }
        else{
            data.addValue("EntityKey",null);
        }
        if(getFileSizeView()!=null){
            data.addValue("FileSizeView",getFileSizeView().toString());
        }
        else{
            data.addValue("FileSizeView",null);
        }
  

        return data;
    }  
  
    @Override
    public TransferObject returnInstanceFromData(Data data) {

        // Data tagged with another class name is rejected with a RuntimeException before any field
        // is read.
        if (this.getClass().getName().equals(data.getDTOClassName())) {

            TransferDocTO instance = new TransferDocTO();
    
            try {
                if(data.getValue("TransactionId")!=null){
                    instance.setTransactionId(new Long(data.getValue("TransactionId")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("DocumentName")!=null){
                    instance.setDocumentName(new String(data.getValue("DocumentName")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("FileType")!=null){
                    instance.setFileType(new String(data.getValue("FileType")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("FileSize")!=null){
                    // FileSize must hold decimal text such as "2048". Otherwise new Long throws
                    // NumberFormatException, which these handlers do not catch.
                    instance.setFileSize(new Long(data.getValue("FileSize")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            try {
                if(data.getValue("File")!=null){
                    // new File only records the path text; the file does not have to exist for
                    // this step to succeed, and it is not opened.
                    instance.setFile(new File(data.getValue("File")));
                }
            }
            catch (KeyNotFoundException e) {
            }
            try {
                if(data.getValue("EntityKey")!=null){
                    // A missing or null EntityKey leaves entityKey null, because this field's read
                    // is guarded like the others.
                    instance.setEntityKey(new Long(data.getValue("EntityKey")));
                }
            }
            catch (KeyNotFoundException e) {
            }
            try {
                if(data.getValue("FileSizeView")!=null){
                    instance.setFileSizeView(new String(data.getValue("FileSizeView")));
                }
            }
            catch (KeyNotFoundException e) {
            }
    
            return instance;
        } else {
            throw new RuntimeException("DTO Name does not match the current class - " + this.getClass().getName());
        }
    
    
    }    
    
    
    public Long getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(Long entityKey) {
        this.entityKey = entityKey;
    }

    public Long getTransactionId() {
        return transactionId;
    }



    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }



    public String getDocumentName() {
        return documentName;
    }



    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }



    public String getFileType() {
        return fileType;
    }



    public void setFileType(String fileType) {
        this.fileType = fileType;
    }



    public Long getFileSize() {
        return fileSize;
    }



    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }


    @JsonIgnore
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements show up in this
     * object.
     */
    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }


    public String getFileSizeView() {
        return fileSizeView;
    }

    public void setFileSizeView(String fileSizeView) {
        this.fileSizeView = fileSizeView;
    }

}
