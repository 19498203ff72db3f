package algod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import ralraNor.AlxXMLioException;

public class GrapheTest {

	static boolean colorationFinie(Graphe g) {
		for (int i = 0; i < g.vSommets.size(); i++)
			if (!g.getSommetAt(i).isCouleurOfficielle()) return false;
		return !g.isActive();
	}

	/** Six colours are more than any vertex has neighbours, so the token never backtracks. */
	@Test(timeout = 60000)
	public void grapheAleatoireEluArbreNumerotationColoration() throws Exception {
		SommetAbstract.verbose = false;
		Graphe g = new Graphe(10, 6, false);
		g.genereArretesAlleatoires(0.3, 12);
		List<Sommet> sommets = new ArrayList<>(g.vSommets);
		g.start();
		while (!colorationFinie(g)) Thread.sleep(50);

		Sommet meilleur = sommets.get(0);
		for (Sommet s : sommets)
			if (s.nbVoisins() >= meilleur.nbVoisins()) meilleur = s;
		Set<Integer> numeros = new HashSet<>();
		for (Sommet s : sommets) {
			assertEquals(s.getIdentifiant() == meilleur.getIdentifiant(), s.isElu());
			assertEquals(meilleur.getIdentifiant(), s.identElu);
			numeros.add(s.getIdentifiantProfondeur());
			for (int j = 0; j < s.nbVoisins(); j++)
				assertNotEquals(s.getCouleur(), sommets.get(s.getVoisinAt(j).getIdentifiant()).getCouleur());
		}
		for (int i = 0; i < 10; i++) assertTrue(numeros.contains(i));

		g.destroy();
		for (Sommet s : sommets) {
			s.join(5000);
			assertFalse(s.isAlive());
		}
	}

	/** Before any colouring every vertex holds colour 0, so both edges of the path clash. */
	@Test
	public void testSignaleChaqueAreteEnConflitUneFois() {
		Graphe g = new Graphe(3, 3, false);
		g.setArrete(0, 1);
		g.setArrete(2, 1);
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sortie, true));
		System.setErr(new PrintStream(sortie, true));
		try {
			g.test();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		String s = sortie.toString();
		assertTrue(s, s.contains("Arete 0-1 : meme couleur 0"));
		assertTrue(s, s.contains("Arete 1-2 : meme couleur 0"));
		assertTrue(s, s.contains("Coloration incorrecte (2 conflits) en 1 couleurs"));
		g.destroy();
	}

	static void recoit(Sommet s, char type, String contenu, int voisin, int destination) {
		s.traiteReception(new AlgoDMessage(type, contenu, voisin, voisin, destination));
	}

	/** Vertex 2, elected, numbered 3; its children 3, 0 and 1 numbered 2, 1 and 0; 1 also sees 3. */
	static Graphe arbreNumerote(int couleurs) {
		SommetAbstract.verbose = false;
		Graphe g = new Graphe(4, couleurs, false);
		g.setArrete(1, 2);
		g.setArrete(1, 3);
		g.setArrete(0, 2);
		g.setArrete(3, 2);
		int[] profondeurs = {1, 0, 3, 2};
		for (int i = 0; i < 4; i++) recoit(g.getSommetAt(i), 'V', "" + profondeurs[i], 2, i);
		for (int i = 0; i < 4; i++) {
			Sommet s = g.getSommetAt(i);
			while (!s.isFini()) s.traiteReception(s.algoDMessageFIFO.pop());
			s.identElu = 2;
			s.numVoisinParent = s.numOfVoisin(2);
		}
		return g;
	}

	/**
	 * With one colour every vertex below the root fails. A backtrack that would reach the elected
	 * vertex goes through the parent to the number just above; any other goes to the nearest
	 * stronger neighbour, also when the provisional wave fails before any 'w' or 'u' came.
	 */
	@Test
	public void retourArriereVersLeBonVoisin() {
		Graphe g = arbreNumerote(1);
		recoit(g.getSommetAt(0), 'k', "1", 2, 0);
		recoit(g.getSommetAt(0), 'u', "", 2, 1);
		assertEquals("q{} de 0 par 0 pour 2", g.getSommetAt(2).algoDMessageFIFO.pop().toString());
		recoit(g.getSommetAt(1), 'k', "1", 2, 1);
		recoit(g.getSommetAt(1), 'u', "", 2, 0);
		assertEquals("q{} de 1 par 1 pour 2", g.getSommetAt(3).algoDMessageFIFO.pop().toString());

		g = arbreNumerote(1);
		recoit(g.getSommetAt(1), '2', "", 3, 0);
		recoit(g.getSommetAt(1), '2', "", 3, 0);
		assertEquals("2{} de 1 par 1 pour 2", g.getSommetAt(3).algoDMessageFIFO.pop().toString());

		// The elected vertex starts with its highest colour; a backtrack back to it takes the next.
		int delai = SommetIO.rndDelaiTransmission;
		g = arbreNumerote(2);
		recoit(g.getSommetAt(2), 'F', "", 3, 2);
		g.getSommetAt(2).demarreColoration();
		SommetIO.rndDelaiTransmission = delai;
		recoit(g.getSommetAt(2), 'q', "", 0, 3);
		assertEquals(1, g.getSommetAt(2).getCouleur());
	}

	/** After 'q' the vertex threads sign off at once; the last call, and only it, ends the run. */
	@Test(timeout = 60000)
	public void desinscriptionsSimultanees() throws Exception {
		SommetAbstract.verbose = false;
		for (int essai = 0; essai < 20; essai++) {
			AtomicInteger fins = new AtomicInteger();
			Graphe g = new Graphe(2000, 3, false) {
				void finDesinscription() {
					fins.incrementAndGet();
				}
			};
			g.destroy();
			CountDownLatch depart = new CountDownLatch(1);
			List<Thread> threads = new ArrayList<>();
			for (int t = 0; t < 4; t++) {
				threads.add(new Thread(() -> {
					try {
						depart.await();
					} catch (InterruptedException e) {
						return;
					}
					for (int k = 0; k < 500; k++) g.desinscription(null);
				}));
				threads.get(t).start();
			}
			depart.countDown();
			for (Thread t : threads) t.join();
			assertEquals(1, fins.get());
		}
	}

	@Test
	public void grapheLuDansUnFichierDeLEditeur() throws Exception {
		Graphe g = new Graphe("../001_valrelix/exemples/zz_demo.grf", 3, false);
		assertEquals(8, g.vSommets.size());
		String[] voisins = {"ef", "e", "gfh", "ghe", "abd", "ac", "cd", "cd"};
		for (int i = 0; i < 8; i++) {
			Sommet s = g.getSommetAt(i);
			assertEquals(i, s.getIdentifiant());
			assertEquals(voisins[i].length(), s.nbVoisins());
			for (int j = 0; j < voisins[i].length(); j++)
				assertTrue(s.isVoisin(voisins[i].charAt(j) - 'a'));
		}
		g.destroy();

		try {
			new Graphe("absent.grf", 3, false);
			fail("un fichier absent doit etre signale");
		} catch (AlxXMLioException e) {
			assertTrue(e.toString(), e.toString().contains("absent.grf"));
		}
	}
}
