/*
 * Represents one XML element: a name, a table of attributes and an ordered list of child elements,
 * with each child linked back to its parent. decodeXMLelement parses a tag from a StreamTokenizer
 * that has already consumed the '<', and recursively parses its children. toString renders the
 * subtree with two spaces of indent per level of depth. The parent link drives both the indent and
 * the way setNom keeps the parent's list indexed by name.
 */
package ralraNor;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Hashtable;

public class AlxXMLelement {
	private String nom;
	protected AlxXMLelement pere = null;
	private Hashtable htAttributs = new Hashtable();
	private AlxXMLelementList vFils = new AlxXMLelementList();

	public AlxXMLelement(String nom) {
		this.nom = nom;
	}

	public void addAttribut(String key,String value) {
		htAttributs.put(key,value);
	}

	public String getAttribut(String key) {
		String value = (String) htAttributs.get(key);
		if (value == null) value = new String();
		return value;
	}

	public boolean addXMLelement(AlxXMLelement e) {
		// The parent is set before insertion so that the child's indent follows this element.
		e.setPere(this);
		return vFils.add(e);
	}

	public AlxXMLelementList getElementList() {
		return vFils;
	}

	public String getNom() {
		return nom;
	}

	protected void setNom(String nom) {
		if (pere != null) {
			// The parent's list files children under their name, so the element is removed under
			// its old name and re-added under the new one. This also moves it to the end of the
			// list.
			pere.getElementList().remove(this);
			this.nom = nom;
			pere.addXMLelement(this);
		} else
			this.nom = nom;
	}

	protected void setPere(AlxXMLelement e) {
		pere = e;
	}

	protected int getIndent() {
		if (pere == null)
			return 0;
		else
			return pere.getIndent()+1;
	}

	protected void decodeXMLelement(StreamTokenizer st) throws IOException {
		/*-----------------------------
	            ..Balise..
	class	cle	constituant
	str	nom	balise
	str	attribut
	op	"="
	qs	valeur attribut
	op	">" ou "/>"
		 ------------------------------*/
		boolean ouvrante = true;
		if (st.nextToken() != StreamTokenizer.TT_WORD)
				throw new AlxXMLioException(st.lineno(),"nom de l'élément attendu");
		setNom(st.sval);
		// A '/' before '>' marks a self-closing tag such as <b x="1"/>, which has no children and
		// no closing tag.
		while (st.nextToken() != '>') {
			if (st.ttype == StreamTokenizer.TT_EOF)
				throw new AlxXMLioException(st.lineno(),AlxXMLdocument.erreurs[1]);
			else if (st.ttype == StreamTokenizer.TT_WORD) {
				String s = st.sval;
				if ((st.nextToken() != '=') ||
						(st.nextToken() != '\"'))
						throw new AlxXMLioException(st.lineno(),AlxXMLdocument.erreurs[2]);
				addAttribut(s,st.sval);
			} else if (st.ttype == '/')
				ouvrante = false;
		}

		// Balise ouvrante : lecture des fils jusqu'à la balise fermante du même nom
		if (ouvrante) {
			// pushBack returns the child's name token so the recursive call reads it first; the
			// loop stops at '</'. Character data between tags also ends the loop and then fails
			// the closing-name check.
			while ((st.nextToken() == '<') && (st.nextToken() != '/')) {
				st.pushBack();
				// The placeholder name is replaced by setNom once the child reads its tag. The
				// parent link is still null at that point, so no list is touched.
				AlxXMLelement e = new AlxXMLelement(" ");
				e.decodeXMLelement(st);
				addXMLelement(e);
			}
			if ((st.nextToken() != StreamTokenizer.TT_WORD) ||
				(!st.sval.equals(nom)) ||
				(st.nextToken() != '>'))
				throw new AlxXMLioException(st.lineno(),AlxXMLdocument.erreurs[4]);
		}
	}

	public String toString() {
		String s = "";
		int ind = getIndent();
		for (int i=0;i<2*ind;i++)
			s+=" ";

		String balise = s+"<"+nom;

		Enumeration cles = htAttributs.keys();
		while (cles.hasMoreElements()) {
			String nam = (String) cles.nextElement();
			String value = (String) htAttributs.get(nam);
			balise+=" "+nam+"="+"\""+value+"\"";
		}

		// Example: element a with one child b renders as <a>, newline, two spaces and <b/>,
		// newline, </a>.
		if (vFils.size()<=0)
			return balise+"/>";
		else
			return balise+">\n"+vFils.toString()+s+"</"+nom+">";
	}

}
