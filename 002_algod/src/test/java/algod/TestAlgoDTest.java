/*
 * Runs TestAlgoD's main in a child java process on the same class path. The test writes typed
 * commands to its standard input and checks the merged output and the exit code.
 */
package algod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** TestAlgoD ends with System.exit, so it runs in a JVM of its own, as a user starts it. */
public class TestAlgoDTest {

	static String lance(String entree, String... args) throws Exception {
		// This is the directory or jar TestAlgoD was loaded from, used as the child's class path.
		String classes = new File(TestAlgoD.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		List<String> commande = new ArrayList<>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", classes, "algod.TestAlgoD"));
		commande.addAll(Arrays.asList(args));
		// redirectErrorStream merges stderr into stdout, so reading one stream collects all the
		// output.
		Process p = new ProcessBuilder(commande).redirectErrorStream(true).start();
		OutputStream in = p.getOutputStream();
		in.write(entree.getBytes());
		// Closing stdin marks the end of input for the child.
		in.close();
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		InputStream out = p.getInputStream();
		byte[] tampon = new byte[4096];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = out.read(tampon)) > 0; ) sortie.write(tampon, 0, n);
		// waitFor returns false if the child is still running after 60 s, and that fails the test.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		return sortie.toString();
	}

	@Test
	public void aide() throws Exception {
		String s = lance("", "?");
		assertTrue(s, s.contains("aide TestAlgoD:"));
		assertTrue(s, s.contains("xml nomfichier"));
	}

	@Test(timeout = 90000)
	public void commandesTapeesPuisQuitter() throws Exception {
		// The commands are s, i, t, x and q. x is unknown and is echoed back as ASCII(120).
		String s = lance("s\ni\nt\nx\nq\n", "8", "5", "0.5", "n", "n", "3");
		assertTrue(s, s.contains("Sommet 7 : ident=7; voisins:"));
		assertTrue(s, s.contains("Messages Election : "));
		assertTrue(s, s.matches("(?s).*Coloration (correcte|incorrecte \\(\\d+ conflits\\)) en \\d+ couleurs.*"));
		assertTrue(s, s.contains("Commande inconnue : ASCII(120)=x"));
		assertTrue(s, s.contains("Arret de l'algo demande"));
		assertTrue(s, s.endsWith("Le programme s'est fini correctement\n"));

		// Input that ends without q (here with no command at all) quits the same way.
		s = lance("", "8", "5", "0.5", "n", "n", "3");
		assertTrue(s, s.contains("Arret de l'algo demande"));
		assertTrue(s, s.endsWith("Le programme s'est fini correctement\n"));
	}
}
