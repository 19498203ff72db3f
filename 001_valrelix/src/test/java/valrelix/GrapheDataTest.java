package valrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Point;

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

		g.renameSommet(b, "x");
		assertSame(b, g.getSommet("x"));
		assertNull(g.getSommet("1"));
		assertEquals("x", a.getSuccesseurAt(0).getNom());
		assertEquals(35, c.getSuccesseur("x").getPoid());

		g.enlever(new Point(210, 5));
		assertEquals(2, g.nbrSommet());
		assertNull(g.getSommet("x"));
		assertEquals(0, a.nbrSuccesseur());
		assertEquals(0, c.nbrSuccesseur());
	}
}
