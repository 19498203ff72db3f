package valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/**
 * Each algorithm runs on exemples/zz_demo.grf as the Example button loads it and as Animate.algo()
 * starts it, from origin a (and arrival h).
 */
public class AlgorithmesTest {
	static final String NOMS = "abcdefgh";

	/** Example, then the algorithm's box, then Origine / Arrivee, then the steps are cleared. */
	static DynamicGraphData demo(String algo, String origine, String arrivee) {
		FileXML f = new FileXML();
		DynamicGraphData d = f.ReadFromFile("exemples/zz_demo.grf");
		assertTrue(String.valueOf(f.getLastError()), d != null);
		return preparer(d, algo, origine, arrivee);
	}

	/** A graph drawn in the editor: one "x y10 z30" per vertex, its name then its arcs and weights. */
	static DynamicGraphData graphe(String algo, String origine, String... sommets) {
		GrapheData g = new GrapheData();
		for (int i = 0; i < sommets.length; i++) {
			String[] arcs = sommets[i].split(" ");
			Sommet s = new Sommet(new Point(60 * i, 60), arcs[0]);
			for (int j = 1; j < arcs.length; j++) s.addSuccesseur(arcs[j].substring(0, 1), Integer.parseInt(arcs[j].substring(1)));
			g.addSommet(s);
		}
		DynamicGraphData d = new DynamicGraphData();
		d.setInitGraph(g);
		return preparer(d, algo, origine, "");
	}

	static DynamicGraphData preparer(DynamicGraphData d, String algo, String origine, String arrivee) {
		DynamicGraphData stockage = new DynamicGraphData(d);
		stockage.setAlgo(algo);
		stockage.Init(stockage.getInitGraph(), 0, 0);
		stockage.gotoFirstStep();
		stockage.setOrigine(origine);
		stockage.setArrivee(arrivee);
		stockage.setSteps(new Vector<>());
		return stockage;
	}

	static String chemin(Methode_Generale m, String arrivee) {
		String s = arrivee;
		for (String z = arrivee; !z.equals("a"); ) {
			z = m.NOM(z).get_Parent();
			s = z + s;
		}
		return s;
	}

	@Test(timeout = 10000)
	public void dijkstraDonneDistancesEtParents() {
		Dijkstra d = new Dijkstra(demo("Dijkstra", "a", ""));
		d.Initialiser();
		d.Explorer();
		d.Afficher();
		int[] dist = {0, 80, 100, 110, 50, 40, 120, 130};
		String[] parents = {"NIL", "e", "f", "e", "a", "a", "c", "c"};
		for (int i = 0; i < 8; i++) {
			String nom = NOMS.substring(i, i + 1);
			assertEquals(nom, dist[i], d.NOM(nom).get_Dist());
			assertEquals(nom, parents[i], d.NOM(nom).get_Parent());
		}
		// The vertex turning green in a step carries its distance into the replay.
		DynamicGraphData stockage = d.get_DGD();
		for (int k = 0; k < stockage.nbrSteps(); k++)
			for (Object o : stockage.getStepAt(k).getNewSommets()) {
				Sommet s = (Sommet) o;
				if (s.getCouleur().equals(Color.green)) assertEquals(s.getNom(), dist[NOMS.indexOf(s.getNom())], s.get_Dist());
			}
	}

	/** Exploring c lowers g and h while they are still open. */
	@Test(timeout = 10000)
	public void aEtoileTrouveLePlusCourtChemin() {
		A a = new A(demo("A*", "a", "h"));
		a.Initialiser();
		a.Explorer();
		a.Afficher();
		assertEquals("afch", chemin(a, "h"));
		assertEquals(130, a.NOM("h").get_Dist());
	}

	/** Exploring b lowers e while c, d and e share the open value 30, in the order Aleatoire gives. */
	@Test(timeout = 10000)
	public void dijkstraSortLeBonSommetParmiDesValeursEgales() {
		for (int n = 0; n < 30; n++) {
			Dijkstra d = new Dijkstra(graphe("Dijkstra", "a", "a b10 c30 d30 e30", "b e5", "c", "d", "e"));
			d.Initialiser();
			d.Explorer();
			int[] dist = {0, 10, 30, 30, 15};
			for (int i = 0; i < 5; i++) assertEquals(dist[i], d.NOM("abcde".substring(i, i + 1)).get_Dist());
		}
	}

	/** Its coordinate heuristic outweighs the arc weights here, so it stops on a longer path. */
	@Test(timeout = 10000)
	public void aVolSuitSonHeuristique() {
		A_vol a = new A_vol(demo("A", "a", "h"));
		a.Initialiser();
		a.Explorer();
		a.Afficher();
		assertEquals("aedh", chemin(a, "h"));
		assertEquals(170, a.NOM("h").get_Dist());
	}

	/** c cannot be reached from a: no path is drawn, and c keeps the maximal distance. */
	@Test(timeout = 10000)
	public void arriveeInaccessible() {
		for (String algo : new String[] {"A*", "A"}) {
			DynamicGraphData stockage = graphe(algo, "a", "a b10", "b a10", "c");
			stockage.setArrivee("c");
			A a = algo.equals("A") ? new A_vol(stockage) : new A(stockage);
			a.Initialiser();
			a.Explorer();
			a.Afficher();
			assertEquals(100000, a.NOM("c").get_Dist());
			for (Object o : stockage.getStepAt(stockage.nbrSteps() - 1).getNewSommets())
				assertNotEquals(Color.green, ((Sommet) o).getCouleur());
		}
	}

	@Test(timeout = 10000)
	public void largeurNumeroteCoucheParCouche() {
		Largeur l = new Largeur(demo("Largeur", "a", ""));
		l.Initialiser();
		l.Explorer();
		l.Afficher();
		int[] couches = {0, 2, 2, 2, 1, 1, 3, 3};
		Set<Integer> numeros = new HashSet<>();
		for (int i = 0; i < 8; i++) {
			Sommet s = l.NOM(NOMS.substring(i, i + 1));
			assertEquals(s.getNom(), couches[i], s.getCouche());
			numeros.add(s.get_Dist());
			for (int j = 0; j < 8; j++) {
				Sommet t = l.NOM(NOMS.substring(j, j + 1));
				if (s.getCouche() < t.getCouche()) assertTrue(s.get_Dist() < t.get_Dist());
			}
		}
		assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7)), numeros);

		// A path of seven vertices: g lies on layer 6, which still gets a colour.
		l = new Largeur(graphe("Largeur", "a", "a b1", "b a1 c1", "c b1 d1", "d c1 e1", "e d1 f1", "f e1 g1", "g f1"));
		l.Initialiser();
		l.Explorer();
		assertEquals(6, l.NOM("g").getCouche());
	}

	/** A label lists the numbers of the neighbours treated before the vertex, then its own. */
	@Test(timeout = 10000)
	public void lexicoEtiquetteParVoisinsDejaNumerotes() {
		Lexico l = new Lexico(demo("Lexico", "a", ""));
		l.Initialiser();
		l.Explorer();
		l.Afficher();
		assertEquals(8, l.NOM("a").getHeuristique());
		Set<Integer> numeros = new HashSet<>();
		for (int i = 0; i < 8; i++) {
			Sommet s = l.NOM(NOMS.substring(i, i + 1));
			numeros.add(s.getHeuristique());
			String attendu = "";
			for (int n = 8; n > s.getHeuristique(); n--)
				for (int j = 0; j < s.nbrSuccesseur(); j++)
					if (l.NOM(s.getSuccesseurAt(j).getNom()).getHeuristique() == n) attendu += n + ".";
			assertEquals(s.getNom(), attendu + s.getHeuristique(), s.get_Dist_Lexico());
		}
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8)), numeros);

		// With ten vertices, a's neighbours b, c and f, labelled 10, come before those labelled 9.
		l = new Lexico(graphe("Lexico", "a", "a b1 c1 f1", "b a1 e1 j1", "c a1 d1 g1 h1", "d c1", "e b1", "f a1 i1",
				"g c1", "h c1", "i f1", "j b1"));
		l.Initialiser();
		l.Explorer();
		for (char v : "bcf".toCharArray())
			for (char w : "deghij".toCharArray())
				assertTrue(v + " " + w, l.NOM("" + v).getHeuristique() > l.NOM("" + w).getHeuristique());
	}

	@Test(timeout = 10000)
	public void colorationSepareLesVoisins() {
		Coloration c = new Coloration(demo("Coloration", "a", ""));
		c.Initialiser();
		c.Explorer();
		for (int i = 0; i < 8; i++) {
			Sommet s = c.NOM(NOMS.substring(i, i + 1));
			assertTrue(s.getColoration() > 0);
			for (int j = 0; j < s.nbrSuccesseur(); j++)
				assertNotEquals(s.getNom(), s.getColoration(), c.NOM(s.getSuccesseurAt(j).getNom()).getColoration());
		}
	}

	/** The cut {a-e, a-f} is 50 + 40. */
	@Test(timeout = 10000)
	public void flotMaximum() {
		DynamicGraphData stockage = demo("Flot", "a", "h");
		FordFulkerson f = new FordFulkerson(stockage);
		f.Initialiser();
		f.Explorer();
		String fin = stockage.getStepAt(stockage.nbrSteps() - 1).getCommentaire();
		assertTrue(fin, fin.contains("Le flot max est de 90."));

		// Arcs both ways between b and c, and d back to b: the flow is 2 + 3, and no arc carries
		// more than its capacity.
		stockage = graphe("Flot", "a", "a b2 c4", "b c6 d8", "c b1 d2", "d b9");
		stockage.setArrivee("d");
		f = new FordFulkerson(stockage);
		f.Initialiser();
		f.Explorer();
		fin = stockage.getStepAt(stockage.nbrSteps() - 1).getCommentaire();
		assertTrue(fin, fin.contains("Le flot max est de 5."));
		for (int k = 0; k < stockage.nbrSteps(); k++)
			for (Object o : stockage.getStepAt(k).getNewSommets())
				for (int j = 0; j < ((Sommet) o).nbrSuccesseur(); j++) {
					Successeur arc = ((Sommet) o).getSuccesseurAt(j);
					assertTrue(arc.getFlot() + "/" + arc.getPoid(), arc.getFlot() >= 0 && arc.getFlot() <= arc.getPoid());
				}
	}

	/** The greedy pass leaves b and f free; the chain b-e-a-f mends it. */
	@Test(timeout = 10000)
	public void bipartiTrouveUnCouplageMaximum() {
		Set<String> couples = couplage(demo("Biparti", "a", ""));
		assertEquals(4, couples.size());
		assertTrue(couples.contains("be"));
		assertTrue(couples.contains("af"));
	}

	/**
	 * Stage 1 leaves b, d and f free; after b-e-a-f, the search from d goes through f. In the
	 * second graph, once f-c-e-a is applied, the search from f stops before f-d-g-b.
	 */
	@Test(timeout = 10000)
	public void bipartiContinueApresUneChaineAmeliorante() {
		assertEquals(3, couplage(graphe("Biparti", "a", "a e1 f1", "b e1", "c g1 f1", "d g1", "e a1 b1", "f a1 c1", "g c1 d1")).size());
		assertEquals(3, couplage(graphe("Biparti", "g", "g d1 b1", "d g1 f1", "c e1 f1", "f c1 d1", "a e1", "b g1", "e a1 c1")).size());
	}

	/** The white edges, each vertex in one of them at most. */
	static Set<String> couplage(DynamicGraphData stockage) {
		Biparti b = new Biparti(stockage);
		b.Initialiser();
		b.Explorer();
		Set<String> couples = new HashSet<>();
		Set<String> pris = new HashSet<>();
		for (int i = 0; i < b.Taille(); i++) {
			Sommet s = b.GD().sommetAt(i);
			for (int j = 0; j < s.nbrSuccesseur(); j++) {
				String t = s.getSuccesseurAt(j).getNom();
				if (s.getSuccesseurAt(j).getCouleur().equals(Color.white) && s.getNom().compareTo(t) < 0) {
					couples.add(s.getNom() + t);
					assertTrue(s.getNom(), pris.add(s.getNom()));
					assertTrue(t, pris.add(t));
				}
			}
		}
		return couples;
	}
}
