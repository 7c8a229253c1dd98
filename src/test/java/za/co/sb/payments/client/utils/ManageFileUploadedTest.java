/*
 * Drives the static helpers of ManageFileUploaded on real files in a JUnit temporary directory. It
 * runs the type and size checks, then packs a TransferDocTO to gzip bytes and unpacks them to a
 * new file whose text must match. The second test puts a file at the document name plus .gz before
 * packing and expects its contents untouched afterwards.
 */
package za.co.sb.payments.client.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.sb.payments.instructionservice.to.TransferDocTO;

/** The checks and packing of a supporting document: type, size, gzip there and back. */
class ManageFileUploadedTest
{
	@TempDir
	Path dir;

	@Test
	void aDocumentOfAnAllowedTypeUnderFiveMegabytesGoesGzippedAndComesBackWhole() throws Exception
	{
		// The type check ignores case here, and a null type is answered with false.
		assertTrue(ManageFileUploaded.isFileTypeValide("PDF"));
		assertFalse(ManageFileUploaded.isFileTypeValide("exe"));
		assertFalse(ManageFileUploaded.isFileTypeValide(null));
		// The limit is exclusive: 5 × 1,048,576 = 5,242,880 bytes fails, while 5,242,879 passes.
		assertTrue(ManageFileUploaded.isFileSizeValide(5 * 1048576d - 1));
		assertFalse(ManageFileUploaded.isFileSizeValide(5 * 1048576d));

		File invoice = Files.write(dir.resolve("invoice.pdf"), "invoice 0401, R 150.25".getBytes()).toFile();
		TransferDocTO document = new TransferDocTO();
		document.setDocumentName(dir.resolve("invoice").toString());
		document.setFile(invoice);
		byte[] zipped = ManageFileUploaded.getGzipCompressedFile(document);
		File back = ManageFileUploaded.getFileFromUnGzipCompressed("invoice-back", zipped, "pdf");
		assertEquals("invoice 0401, R 150.25", new String(Files.readAllBytes(back.toPath())));
		// The unpacked file is named without a directory, so it is deleted here rather than left
		// to the cleanup of dir.
		back.delete();
	}

	@Test
	void packingADocumentLeavesTheUsersFileOfItsNameAndGzAlone() throws Exception
	{
		TransferDocTO document = new TransferDocTO();
		document.setDocumentName(dir.resolve("invoice").toString());
		document.setFile(Files.write(dir.resolve("invoice.pdf"), "invoice 0401".getBytes()).toFile());
		Path kept = Files.write(dir.resolve("invoice.gz"), "an archive of the user's".getBytes());
		ManageFileUploaded.getGzipCompressedFile(document);
		assertEquals("an archive of the user's", new String(Files.readAllBytes(kept)));
	}
}
