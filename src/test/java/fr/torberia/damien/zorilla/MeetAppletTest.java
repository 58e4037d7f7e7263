/*
 * Runs Navigateur.main with a page folder and a card UID, captures what it prints as UTF-8, and
 * compares that text to the expected calls.
 */
package fr.torberia.damien.zorilla;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MeetAppletTest {
	private String page(String dossier, String uid) throws Exception {
		PrintStream console=System.out;
		ByteArrayOutputStream sortie=new ByteArrayOutputStream();
		System.setOut(new PrintStream(sortie,true,"UTF-8"));
		// System.out is put back in finally, so a failing run does not leave later tests printing
		// into this buffer.
		try { Navigateur.main(new String[] {dossier,uid}); } finally { System.setOut(console); }
		return sortie.toString("UTF-8");
	}

	@Test
	public void carteDemandeeEtLue() throws Exception {
		// carte is static and shared by every test, so each card test sets it before running.
		Navigateur.carte=false;
		assertEquals("Afficher [Bonjour Zorilla !]\nInsererCarte [true]\nconnectToCloud [04A1B2C3D4E5F6]\n",page("stubs","04A1B2C3D4E5F6"));
	}

	@Test
	public void carteDejaPresenteSansUidDeSeptOctets() throws Exception {
		Navigateur.carte=true;
		// Expects the card to be reported present first, then removed and inserted again, and a
		// seven-byte zero UID sent because the stub's UID is four bytes.
		assertEquals("Afficher [Bonjour Zorilla !]\nInsererCarte [false]\nInsererCarte [true]\nconnectToCloud [00000000000000]\n",page("stubs","04A1B2C3"));
	}

	@Test
	public void pageSansReaderTxt() throws Exception {
		// The src folder is expected to hold no readable reader.txt, so the file error comes first
		// and the missing-reader error follows.
		assertTrue(page("src","04A1B2C3D4E5F6").matches("Afficher .*\nErreur \\[Erreur dans la lecture du fichier reader.txt ! .*\nErreur \\[Pas de lecteur détecté !]\n"));
	}
}
