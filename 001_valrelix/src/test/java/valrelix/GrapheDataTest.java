/*
 * Tests GrapheData's arc, rename and removal operations, then the Graphe editor's clicks and the
 * PetiteBoite naming dialog. The first two tests call GrapheData directly. The third sends mouse
 * events and dialog input on the AWT thread and reads the editor's graph through
 * DeroulementTest.champ.
 */
package valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

/** The graph operations the editor's clicks and PetiteBoite call. */
public class GrapheDataTest {

	@Test
	public void arcsCreesChangesEtSupprimes() {
		GrapheData g = new GrapheData();
		Sommet a = new Sommet(new Point(0, 0), "0");
		Sommet b = new Sommet(new Point(300, 400), "1");
		g.addSommet(a);
		g.addSommet(b);
		// 500 pixels long, as a share of 800.
		g.addSuccesseur(a, b);
		assertEquals(62, a.getSuccesseur("1").getPoid());
		assertEquals(0, a.getSuccesseur("1").getFlot());

		g.changePoidSuccesseur(a, b, 30);
		assertEquals(30, a.getSuccesseur("1").getPoid());
		// A weight of 0 removes the arc instead of storing 0.
		g.changePoidSuccesseur(a, b, 0);
		assertNull(a.getSuccesseur("1"));
		assertEquals(0, a.nbrSuccesseur());
	}

	@Test
	public void renommerEtEnleverSuiventLesArcs() {
		GrapheData g = new GrapheData();
		Sommet a = new Sommet(new Point(0, 0), "0");
		Sommet b = new Sommet(new Point(200, 0), "1");
		Sommet c = new Sommet(new Point(0, 200), "2");
		g.addSommet(a);
		g.addSommet(b);
		g.addSommet(c);
		g.addSuccesseur(a, b);
		g.addSuccesseur(c, b);
		g.addSuccesseur(b, c);

		// Renaming also renames the arcs from a and c that point to b.
		g.renameSommet(b, "x");
		assertSame(b, g.getSommet("x"));
		assertNull(g.getSommet("1"));
		assertEquals("x", a.getSuccesseurAt(0).getNom());
		// c and b are about 283 px apart, which gives 35 on the same scale that gives 62 for 500
		// px.
		assertEquals(35, c.getSuccesseur("x").getPoid());

		// (210, 5) falls on b at (200, 0). Removing b also removes the arcs pointing to it.
		g.enlever(new Point(210, 5));
		assertEquals(2, g.nbrSommet());
		assertNull(g.getSommet("x"));
		assertEquals(0, a.nbrSuccesseur());
		assertEquals(0, c.nbrSuccesseur());
	}

	static void souris(Graphe graphe, int id, int x, int y) throws Exception {
		// Each event carries no modifiers, a click count of 1 and no popup flag.
		EventQueue.invokeAndWait(() -> graphe.processMouseEvent(new MouseEvent(graphe, id, 0, 0, x, y, 1, false)));
	}

	/** Types texte in the dialog's field and presses Set. */
	static void saisir(PetiteBoite boite, String texte) throws Exception {
		EventQueue.invokeAndWait(() -> {
			Button set = null;
			for (Component panneau : boite.getComponents())
				for (Component c : ((Container) panneau).getComponents()) {
					if (c instanceof TextField) ((TextField) c).setText(texte);
					if (c instanceof Button && ((Button) c).getLabel().equals("Set")) set = (Button) c;
				}
			boite.actionPerformed(new ActionEvent(set, ActionEvent.ACTION_PERFORMED, "Set"));
		});
	}

	/** Needs a display (xvfb-run on a machine without one), for the dialogs. */
	@Test(timeout = 30000)
	public void clicsEtDialoguesDeLEditeur() throws Exception {
		Frame fenetre = new Frame();
		Graphe graphe = new Graphe(fenetre);
		GrapheData g = ((DynamicGraphData) DeroulementTest.champ(graphe, "stockage")).getInitGraph();
		// Clicks at x = 100, 200 and 300 create vertices 0, 1 and 2. The press on 0 and release on
		// 1 then draw an arc 100 px long, with weight 12.
		for (int x = 100; x <= 300; x += 100) souris(graphe, MouseEvent.MOUSE_CLICKED, x, 100);
		souris(graphe, MouseEvent.MOUSE_PRESSED, 100, 100);
		souris(graphe, MouseEvent.MOUSE_RELEASED, 200, 100);
		assertEquals(12, g.getSommet("0").getSuccesseur("1").getPoid());

		// Once 0 is named 3, the next vertex takes the next free name.
		saisir(new PetiteBoite(fenetre, g, new Point(90, 90), "Nommer un sommet", "Nom"), "3");
		souris(graphe, MouseEvent.MOUSE_CLICKED, 400, 100);
		assertEquals(4, g.nbrSommet());
		// The stored x is 14 less than the click: 100 gives 86 and 400 gives 386.
		assertEquals(86, g.getSommet("3").getX());
		assertEquals(386, g.getSommet("4").getX());
		fenetre.dispose();
	}
}
