/*
 * Keeps child elements in insertion order and also groups them by name ("family"), so callers can
 * count or index the elements that share a name. add and remove key the grouping on the element's
 * current name, which is why renaming has to go through remove and then add.
 */
package ralraNor;

import java.util.Hashtable;
import java.util.Vector;

public class AlxXMLelementList {
	private Vector vComplet = new Vector ();
	private Hashtable htFamilleElement = new Hashtable();

	public AlxXMLelement get(int v) {
		return (AlxXMLelement) vComplet.get(v);
	}

	public int indexOf(AlxXMLelement e) {
		return vComplet.indexOf(e);
	}

	public boolean add(AlxXMLelement ale) {
		return addInFamille(ale,ale.getNom());
	}

	public synchronized boolean remove(AlxXMLelement ale) {
		boolean okFamille = false;
		// Returns true only if the element was found in its name group; the && skips the search of
		// vComplet otherwise. A group emptied by removal stays in the table.
		Vector v = (Vector) htFamilleElement.get(ale.getNom());
		if (v != null) {
			okFamille = v.removeElement(ale);
		}
		return (okFamille && vComplet.remove(ale));
	}

	public int size() {
		return vComplet.size();
	}

	public synchronized AlxXMLelement getInFamille(int v, String famillePCDATAelement) {
		Vector vPCDATAelement = (Vector) htFamilleElement.get(famillePCDATAelement);
		// Index v counts only the elements with that name; an out-of-range index makes Vector.get
		// throw.
		return (vPCDATAelement==null)?null:((AlxXMLelement) vPCDATAelement.get(v));
	}

	public synchronized int indexOfInFamille(AlxXMLelement ale, String famillePCDATAelement) {
		Vector vPCDATAelement = (Vector) htFamilleElement.get(famillePCDATAelement);
		return (vPCDATAelement==null)?-1:(vPCDATAelement.indexOf(ale));
	}

	protected synchronized  boolean addInFamille(AlxXMLelement ale, String familleAXMElement) {
		if (!htFamilleElement.containsKey(familleAXMElement))
			htFamilleElement.put(familleAXMElement,new Vector());

		// Vector.add always returns true, so the element goes into both the full list and its
		// group.
		return (vComplet.add(ale))&&((Vector) htFamilleElement.get(familleAXMElement)).add(ale);

	}

	 public int sizeFamille(String familleXMLelement) {
	 	Vector vFamille = (Vector) htFamilleElement.get(familleXMLelement);
	 	return (vFamille==null)?(0):(vFamille.size());
	}

	public int sizeListFamille() {
		// Counts the distinct names ever added, including groups that remove has left empty.
		return htFamilleElement.size();
	} // toutes les familles

	public String toString() {
		String s = "";
		for (int i=0;i<vComplet.size();i++)
			s+=((AlxXMLelement)vComplet.get(i)).toString()+'\n';
		return s;
	}

}
