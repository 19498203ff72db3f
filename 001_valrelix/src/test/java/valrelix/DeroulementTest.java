/*
 * Tests the replay of a recorded Dijkstra run. It checks moving forward and back through the
 * steps, saving to a .grf file and reading it back, errors on absent or broken files, and the
 * Anime window's controls driven through its handlers. The run is built by AlgorithmesTest.demo
 * followed by Initialiser and Explorer. Each check paints the DynamicGraphData into an off-screen
 * image and reads one pixel per vertex. The window tests read private fields by reflection and
 * send every event through EventQueue.invokeAndWait, so each handler finishes on the AWT thread
 * before the next one starts, in the order a user would trigger them.
 */
package valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.NodeList;

import ralraNor.AlxXMLioException;

/** Stepping through a recorded run, and saving and opening it as the popup does. */
public class DeroulementTest {
	/**
	 * Each sampled pixel is compared to these exact RGB values. A vertex reads as gray at step 0
	 * and as beige after the first step.
	 */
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
		// The image must cover every vertex, since getRGB throws for a point outside it. The
		// sample is taken 4 px right and 12 px down from the vertex location.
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
		// At the first step gotoPreviousStep returns false, so there is no step before step 0.
		assertTrue(!stockage.gotoPreviousStep());

		// gotoStep(nbrSteps()) lands on the last step, where gotoNextStep returns false and every
		// vertex from a to h is green.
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
		// deleteOnExit removes the file when the JVM ends. The name test below overwrites this
		// same file.
		File fichier = File.createTempFile("graphe", ".grf");
		fichier.deleteOnExit();
		FileXML f = new FileXML();
		assertTrue(f.SaveToFile(fichier.getPath(), stockage));

		DynamicGraphData lu = new DynamicGraphData();
		lu.Copy(f.ReadFromFile(fichier.getPath()));
		assertEquals("Dijkstra", lu.getAlgo());
		assertEquals("a", lu.getOrigine());
		// The step count, the algorithm and the origin must all survive the round trip.
		assertEquals(stockage.nbrSteps(), lu.nbrSteps());
		for (int i = 0; i < lu.nbrSteps(); i++) {
			assertEquals(stockage.getStepAt(i).getCommentaire(), lu.getStepAt(i).getCommentaire());
			assertEquals(stockage.getStepAt(i).getAlgo(), lu.getStepAt(i).getAlgo());
		}
		// Step 12 is compared in the middle of the run, vertex by vertex, between the original and
		// the copy read back.
		stockage.gotoStep(12);
		lu.gotoStep(12);
		for (char c = 'a'; c <= 'h'; c++)
			assertEquals("" + c, couleurAffichee(stockage, "" + c), couleurAffichee(lu, "" + c));

		// Any XML parser reads the same texts, accents and "<-" included.
		NodeList etapes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fichier).getElementsByTagName("STEP");
		assertEquals(stockage.nbrSteps(), etapes.getLength());
		for (int i = 0; i < etapes.getLength(); i++) {
			org.w3c.dom.Element e = (org.w3c.dom.Element) etapes.item(i);
			// Each element is matched by its Num attribute, not by its position in the file.
			int n = Integer.parseInt(e.getAttribute("Num"));
			// In the attribute text each newline is stored as '@', so the expected text gets the
			// same replacement.
			assertEquals(stockage.getStepAt(n).getCommentaire().replace('\n', '@'), e.getAttribute("Comments"));
			assertEquals(stockage.getStepAt(n).getAlgo().replace('\n', '@'), e.getAttribute("Algorithm"));
		}

		// A name typed in the editor comes back as it was.
		String nom = "C:\\nom \"é\" & <b>";
		// The name mixes a backslash, quotes, an accent, an ampersand and angle brackets, which
		// must all come back unchanged from the file.
		GrapheData g = new GrapheData();
		g.addSommet(new Sommet(new Point(10, 10), nom));
		DynamicGraphData d = new DynamicGraphData();
		d.setInitGraph(g);
		assertTrue(f.SaveToFile(fichier.getPath(), d));
		assertEquals(nom, f.ReadFromFile(fichier.getPath()).getInitGraph().sommetAt(0).getNom());
	}

	@Test
	public void fichierAbsentOuMalFormeDonneNull() throws Exception {
		FileXML f = new FileXML();
		// A missing file gives null, and the cause stays readable through getLastError.
		assertNull(f.ReadFromFile("exemples/absent.grf"));
		assertTrue(f.getLastError() instanceof AlxXMLioException);

		File fichier = File.createTempFile("casse", ".grf");
		fichier.deleteOnExit();
		FileWriter w = new FileWriter(fichier);
		// STATIC_GRAPH is opened but never closed, which the reader reports as a missing closing
		// tag.
		w.write("<?xml version=\"1.0\"?>\n<DYNAMIC_GRAPH>\n  <STATIC_GRAPH>\n</DYNAMIC_GRAPH>\n");
		w.close();
		f = new FileXML();
		assertNull(f.ReadFromFile(fichier.getPath()));
		assertTrue(f.getLastError().toString(), f.getLastError().getMessage().contains("Balise fermante"));

		// Well formed, but of another kind, or with a colour that is no number.
		String[] contenus = {"<AUTRE/>", "<DYNAMIC_GRAPH>\n  <STATIC_GRAPH>\n    <NODE Name=\"a\" ColorRGB=\"rouge\"/>\n  </STATIC_GRAPH>\n</DYNAMIC_GRAPH>"};
		for (String contenu : contenus) {
			w = new FileWriter(fichier);
			w.write("<?xml version=\"1.0\"?>\n" + contenu + "\n");
			w.close();
			f = new FileXML();
			assertNull(contenu, f.ReadFromFile(fichier.getPath()));
			// Both contents give null, with a RuntimeException kept as the last error.
			assertTrue(f.getLastError() instanceof RuntimeException);
		}
	}

	static Object champ(Object o, String nom) {
		try {
			// getDeclaredField finds only fields declared by the object's own class, not inherited
			// ones.
			Field f = o.getClass().getDeclaredField(nom);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void commande(Animate a, String commande) throws Exception {
		// invokeAndWait blocks until the handler returns, so the next line sees its effects.
		EventQueue.invokeAndWait(() -> a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, commande)));
	}

	/** The Anime window's Animate with Example loaded, then Dijkstra run from a. */
	static Animate exempleEtDijkstra(Anime fenetre) throws Exception {
		Animate a = null;
		for (int i = 0; i < fenetre.getComponentCount(); i++)
			if (fenetre.getComponent(i) instanceof ScrollPane)
				// The scroll pane holds the lightweight Animate inside a Panel of its own.
				a = (Animate) ((Container) ((ScrollPane) fenetre.getComponent(i)).getComponent(0)).getComponent(0);
		commande(a, "example");
		dijkstraDepuisA(a);
		return a;
	}

	/** Dijkstra ticked, then a chosen as Origine from the popup, on the event thread as a user does. */
	static DynamicGraphData dijkstraDepuisA(Animate a) throws Exception {
		DynamicGraphData stockage = (DynamicGraphData) champ(a, "stockage");
		Checkbox dijkstra = (Checkbox) champ(a, "DijkstraC");
		Point p = stockage.getInitGraph().getSommet("a").getLocation();
		EventQueue.invokeAndWait(() -> {
			dijkstra.setState(true);
			a.itemStateChanged(new ItemEvent(dijkstra, ItemEvent.ITEM_STATE_CHANGED, dijkstra, ItemEvent.SELECTED));
			// A press with META_MASK and the popup flag is a right click, and the +5 offset puts
			// it on vertex a. The "origine" action then acts as the popup's menu item.
			a.processMouseEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, 0, InputEvent.META_MASK, p.x + 5, p.y + 5, 1, true));
			a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, "origine"));
		});
		assertEquals("a", stockage.getOrigine());
		// More than 20 steps shows the run was recorded once Origine was set.
		assertTrue(stockage.nbrSteps() > 20);
		return stockage;
	}

	/** Moves one of the window's scroll bars to valeur, as a drag does. */
	static void glisser(Animate a, String barre, int valeur) throws Exception {
		Scrollbar s = (Scrollbar) champ(a, barre);
		EventQueue.invokeAndWait(() -> {
			// setValue alone fires no AdjustmentEvent, so the handler is called by hand with
			// TRACK, as a drag reports it.
			s.setValue(valeur);
			a.adjustmentValueChanged(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, valeur));
		});
	}

	/** Reset while Run plays, then Dijkstra again: the old run no longer moves the steps. */
	@Test(timeout = 30000)
	public void resetArreteLeDeroulement() throws Exception {
		Anime fenetre = new Anime(0);
		try {
			Animate a = exempleEtDijkstra(fenetre);
			glisser(a, "vitesseS", 5);
			commande(a, "run");
			// The pause lets the run advance some steps before Reset.
			Thread.sleep(300);
			commande(a, "reset");
			DynamicGraphData stockage = dijkstraDepuisA(a);
			// If the old run still moved steps during this wait, neither the step index nor the
			// avancement bar would stay at 0.
			Thread.sleep(2500);
			assertEquals(0, stockage.getCurrentStepIndex());
			assertEquals(0, ((Scrollbar) champ(a, "avancement")).getValue());
		} finally {
			// Disposing in finally closes the window even when an assertion fails.
			fenetre.dispose();
		}
	}

	/** After "-", the zoom bar moves the window of steps by the distance it moved, keeping its width. */
	@Test(timeout = 30000)
	public void zoomDeplaceLaFenetreDesEtapes() throws Exception {
		Anime fenetre = new Anime(0);
		try {
			Animate a = exempleEtDijkstra(fenetre);
			commande(a, "in");
			Scrollbar avancement = (Scrollbar) champ(a, "avancement");
			// The width is read before the drag. After the zoom bar moves to 6, avancement spans 6
			// to 6 + width, and the min field shows 7.
			int largeur = ((Scrollbar) champ(a, "zoom")).getVisibleAmount();
			glisser(a, "zoom", 6);
			assertEquals(6, avancement.getMinimum());
			assertEquals(6 + largeur, avancement.getMaximum());
			assertEquals("7", ((TextField) champ(a, "avancementMin")).getText());
		} finally {
			fenetre.dispose();
		}
	}
}
