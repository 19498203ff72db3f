package valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import ralraNor.AlxXMLioException;

/** Stepping through a recorded run, and saving and opening it as the popup does. */
public class DeroulementTest {
	static final Color GRIS = Color.gray;
	static final Color BEIGE = new Color(238, 208, 161);

	static DynamicGraphData dijkstra() {
		DynamicGraphData stockage = AlgorithmesTest.demo("Dijkstra", "a", "");
		Dijkstra d = new Dijkstra(stockage);
		d.Initialiser();
		d.Explorer();
		return stockage;
	}

	/** The colour drawn inside the vertex's disc, as Animate paints it. */
	static Color couleurAffichee(DynamicGraphData dgd, String nom) {
		BufferedImage image = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
		dgd.afficher(image.getGraphics());
		Sommet s = dgd.getInitGraph().getSommet(nom);
		return new Color(image.getRGB(s.getX() + 4, s.getY() + 12));
	}

	@Test
	public void nextBackEtCurseurMontrentLEtape() {
		DynamicGraphData stockage = dijkstra();
		assertEquals(GRIS, couleurAffichee(stockage, "a"));
		assertTrue(stockage.gotoNextStep());
		assertEquals(BEIGE, couleurAffichee(stockage, "a"));
		assertTrue(stockage.gotoPreviousStep());
		assertEquals(GRIS, couleurAffichee(stockage, "a"));
		assertTrue(!stockage.gotoPreviousStep());

		stockage.gotoStep(stockage.nbrSteps());
		assertTrue(!stockage.gotoNextStep());
		for (char c = 'a'; c <= 'h'; c++) assertEquals(Color.green, couleurAffichee(stockage, "" + c));
		stockage.gotoStep(1);
		assertEquals(BEIGE, couleurAffichee(stockage, "a"));
		assertEquals(GRIS, couleurAffichee(stockage, "h"));
	}

	@Test
	public void sauverPuisOuvrirRejoueLesEtapes() throws Exception {
		DynamicGraphData stockage = dijkstra();
		File fichier = File.createTempFile("graphe", ".grf");
		fichier.deleteOnExit();
		FileXML f = new FileXML();
		assertTrue(f.SaveToFile(fichier.getPath(), stockage));

		DynamicGraphData lu = new DynamicGraphData();
		lu.Copy(f.ReadFromFile(fichier.getPath()));
		assertEquals("Dijkstra", lu.getAlgo());
		assertEquals("a", lu.getOrigine());
		assertEquals(stockage.nbrSteps(), lu.nbrSteps());
		for (int i = 0; i < lu.nbrSteps(); i++) {
			assertEquals(stockage.getStepAt(i).getCommentaire(), lu.getStepAt(i).getCommentaire());
			assertEquals(stockage.getStepAt(i).getAlgo(), lu.getStepAt(i).getAlgo());
		}
		stockage.gotoStep(12);
		lu.gotoStep(12);
		for (char c = 'a'; c <= 'h'; c++)
			assertEquals("" + c, couleurAffichee(stockage, "" + c), couleurAffichee(lu, "" + c));
	}

	@Test
	public void fichierAbsentOuMalFormeDonneNull() throws Exception {
		FileXML f = new FileXML();
		assertNull(f.ReadFromFile("exemples/absent.grf"));
		assertTrue(f.getLastError() instanceof AlxXMLioException);

		File fichier = File.createTempFile("casse", ".grf");
		fichier.deleteOnExit();
		FileWriter w = new FileWriter(fichier);
		w.write("<?xml version=\"1.0\"?>\n<DYNAMIC_GRAPH>\n  <STATIC_GRAPH>\n</DYNAMIC_GRAPH>\n");
		w.close();
		f = new FileXML();
		assertNull(f.ReadFromFile(fichier.getPath()));
		assertTrue(f.getLastError().toString(), f.getLastError().getMessage().contains("Balise fermante"));
	}
}
