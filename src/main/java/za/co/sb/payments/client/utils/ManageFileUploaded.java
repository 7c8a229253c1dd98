/*
 * Static, stateless file helpers for uploads. They check file size and extension, and gzip a
 * document's file into a byte array. They also decompress gzip bytes into a file in the system
 * temp directory, format byte counts for display and look up a bank's BIC by name.
 */
package za.co.sb.payments.client.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import za.co.sb.payments.instructionservice.to.TransferDocTO;
import za.co.sb.payments.mandatesservice.to.DebtorBankAccountDetailsTOList;
import za.co.sb.payments.mandatesservice.to.DebtorBankDetailTO;

public class ManageFileUploaded {
	/**
	 * 2^20 = 1,048,576 bytes, so the limit below is 5,242,880 bytes.
	 */
	private static double fileLimitSize = Math.pow(2, 20);

	private ManageFileUploaded() {
	};

	public static Boolean isFileSizeValide(Double fileSize) {

		// The comparison is strict, so a file of exactly 5 MiB fails, and a null size throws
		// NullPointerException on unboxing.
		return fileSize < (5 * fileLimitSize) ? Boolean.TRUE : Boolean.FALSE;
	}

	public static Boolean isFileTypeValide(String fileType) {

		// The type is lower-cased and matched exactly against the enum names, so "PDF" passes
		// while "jpeg", ".pdf" or null (checked as "") fail.
		return contains(ManageFileUploaded.FILETYPES.class, fileType != null ? fileType.toLowerCase() : "");
	}

	/**
	 * A linear scan by constant name is used rather than Enum.valueOf, so an unknown value returns
	 * false instead of throwing.
	 */
	private static boolean contains(Class<? extends Enum> clazz, String val) {
		Object[] arr = clazz.getEnumConstants();
		for (Object e : arr) {
			if (((Enum) e).name().equals(val))
				return true;
		}
		return false;
	}

	enum FILETYPES {
		pdf, doc, docx, xls, xlsx, jpg, gif
	}
	
	/*
	 *   It uncompresses gzip compressed file byte array and creates
	 *   an uncompressed file.
	 */
	public static File getFileFromUnGzipCompressed(String filename, byte[] fileContent,String fileType) throws IOException {
		
		File docSightUploadFile = null;
		if (fileContent != null) {

			ByteArrayInputStream bais = new ByteArrayInputStream(fileContent);
			// The GZIPInputStream constructor reads the gzip header, so non-gzip content throws
			// here, before any output file is created.
			InputStream gzis = new GZIPInputStream(bais);
			// The name is tmpdir + filename + "." + fileType, and FileOutputStream truncates any
			// existing file with that name.
			docSightUploadFile = new File(System.getProperty("java.io.tmpdir") + File.separator + filename + "." + fileType);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream(fileContent.length);
			FileOutputStream outStream = new FileOutputStream(docSightUploadFile);
			try {
				byte[] buffer = new byte[1024];
				int bytesRead;
				while ((bytesRead = gzis.read(buffer)) != -1)
					outStream.write(buffer, 0, bytesRead);
				
			} catch (IOException e) {
				// The stream is closed before deleting, so the partial file is not still open when
				// it is removed, and the original exception is then rethrown.
				outStream.close();
				docSightUploadFile.delete();
				throw e;
			} finally {
				gzis.close();
				outStream.close();
				baos.close();
			}
		}
		
		return docSightUploadFile;
	}
	
	/*
	 *   It compresses the file into gzip format
	 */
	public static byte[] getGzipCompressedFile(TransferDocTO documentCRUDTO) throws FileNotFoundException, IOException {
		// The document is compressed into a temporary file, read back into memory, and then
		// deleted.
		byte[] bufferFundsDocument = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		int start = 0;
		int length = 1024;
		int offset = -1;
		
		// The compressed data goes to a temp file named doc…gz, which is always deleted in the
		// final finally block.
		File outFilename = File.createTempFile("doc", ".gz");
		GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(outFilename));
		String inFilename = documentCRUDTO.getFile().getAbsolutePath();
		
		FileInputStream input;
		try {
			// If the source file cannot be opened, the temp output is closed and deleted before
			// the exception propagates.
			input = new FileInputStream(inFilename);
		} catch (IOException e) {
			out.close();
			outFilename.delete();
			throw e;
		}
		try {
			byte[] buf = new byte[1024];
			int len;
			while ((len = input.read(buf)) > 0)
				out.write(buf, 0, len);
		} finally {
			input.close();
			// finish() writes the gzip trailer, and without it the bytes read back below would not
			// form a complete gzip stream.
			out.finish();
			out.close();
		}
		
		FileInputStream fileInputStream = new FileInputStream(outFilename);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        
        try{
        	bufferFundsDocument = new byte[length];
        	// offset holds the number of bytes read, so exactly that many are appended on each
        	// pass until read returns -1.
        	while ((offset = bufferedInputStream.read(bufferFundsDocument, start, length)) != -1) {
        		byteArrayOutputStream.write(bufferFundsDocument, start, offset);
        	}
			bufferFundsDocument = byteArrayOutputStream.toByteArray();
        } finally {
        	bufferedInputStream.close();
        	fileInputStream.close();
        	byteArrayOutputStream.flush();
    	    byteArrayOutputStream.close();
    	    outFilename.delete();
        }
		return bufferFundsDocument;
	}
	
	
	public static String readableFileSize(long size) {
	    // Zero and negative sizes both give "0 B".
	    if(size <= 0) return "0 B";
	    final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
	    // digitGroups is the whole part of log base 1024 of the size, for example 1536 → 1.058 →
	    // 1, giving "1.5 KB".
	    int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
	    return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}
	
	/**
	 * This method convert selected name to corresponding BICCode.
	 * 
	 * @param bankName, selected bank name.
	 * @param bankDetailList, contains BICCode corresponding bank name.
	 * @return
	 */
	public static String getBicCodeFromBankName(String bankName, DebtorBankAccountDetailsTOList bankDetailList) {
		
		String BIC = null;
		// The first case-insensitive match wins, null is returned when no bank matches, and a null
		// bankName throws.
		for (DebtorBankDetailTO debtorBankTO : bankDetailList.getDebtorBankAccountDetailsTOList()) {
			if (bankName.equalsIgnoreCase(debtorBankTO.getParticipatingAgentBank())) {
				BIC = debtorBankTO.getBic();
				break;
			}
		}
		return BIC;	
	}
}
