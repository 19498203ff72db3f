package algod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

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

	@Test
	public void grapheLuDansUnFichierDeLEditeur() {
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
	}
}
