/*
 * Holds an XML document as a root AlxXMLelement plus the attributes of its <?xml ...?>
 * declaration, and reads or writes it as text. readFromFile wraps the file in a StreamTokenizer;
 * decodeEntete reads the declaration into the attribute table, and decodeXMLelement on the root
 * then builds the element tree. saveToFile writes toString, which renders the declaration followed
 * by the root's own rendering. Parse errors are raised as AlxXMLioException, carrying the
 * tokenizer's line number where one is known.
 */
package ralraNor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Hashtable;

public class AlxXMLdocument {
	/**
	 * Declaration attributes: the constructor seeds version and encoding, and parsing overwrites
	 * them or adds new ones.
	 */
	private Hashtable htAttributs = new Hashtable();
	protected AlxXMLelement alxXMLelement;
	/**
	 * Shared message table; AlxXMLelement reuses entries 1, 2 and 4 for its own parse errors.
	 */
	protected static String[] erreurs = {"Ce n'est pas un fichier XML",
		"Fin prématurée du fichier XML",
		"Caractères inattendus",
		"Erreur de décodage du fichier XML",
		"Balise fermante introuvable",};

	public AlxXMLdocument(String nom) {
		alxXMLelement = new AlxXMLelement(nom);
		// A null parent gives the root indentation level 0 when it is rendered.
		alxXMLelement.setPere(null);
		addAttribut("version","1.0");
		addAttribut("encoding","ISO-8859-1");

	}

	public AlxXMLelement getMainElement() {
		return alxXMLelement;
	}

	public void addAttribut(String key,String value) {
		htAttributs.remove(key);
		htAttributs.put(key,value);
	}

	public String getAttribut(String key) {
		String value = (String) htAttributs.get(key);
		// A missing key yields an empty string, so callers cannot tell an absent value from an
		// empty one.
		if (value == null) value = new String();
		return value;
	}

	protected void decodeEntete(StreamTokenizer st) throws IOException {

		// Each check reads one more token, so the declaration must start with exactly '<', then
		// '?', then the word xml in any case.
		if ((st.nextToken() != '<') ||
				(st.nextToken() != '?') ||
				(st.nextToken()!= StreamTokenizer.TT_WORD) ||
				(!st.sval.equalsIgnoreCase("xml"))
		)
			throw new AlxXMLioException(st.lineno(),"<?xml attendu en début de ligne");

		boolean fin = false;

		while (st.nextToken() != '>') {
			if (st.ttype == StreamTokenizer.TT_EOF)
				throw new AlxXMLioException(st.lineno(),erreurs[1]);
			else if (st.ttype == StreamTokenizer.TT_WORD) {
				String nom = st.sval;
				// A quoted value comes back as the '"' token with its text in sval, so
				// name="value" stores value without the quotes.
				if ((st.nextToken() != '=') ||
						(st.nextToken() != '\"'))
					throw new AlxXMLioException(st.lineno(),erreurs[2]);
				addAttribut(nom,st.sval);
			}
			else if (st.ttype == '?')
				fin = true;
		}
		// The '?' may appear anywhere before '>'; in <?xml version="1.0"?> it is read just before
		// the closing '>'.
		if (!fin)
			throw new AlxXMLioException(st.lineno(),"?> attendu en fin de ligne");

	}

	protected void decodeXMLdocument(BufferedReader br) throws IOException {
		StreamTokenizer st = new StreamTokenizer(br);
		// Underscore becomes part of names. '/' is made ordinary because StreamTokenizer treats it
		// as a comment start by default, which would swallow '/>' and '</'.
		st.wordChars('_','_');
		st.ordinaryChar('/');
		decodeEntete(st);
		if (st.nextToken() != '<')
			throw new AlxXMLioException(st.lineno(),"< attendu");
		// The root's parse starts at the token after '<', which is its name.
		alxXMLelement.decodeXMLelement(st);
	}

	public void readFromFile(String nom) throws AlxXMLioException {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(nom);
			br = new BufferedReader(fr);
			decodeXMLdocument(br);
		} catch (AlxXMLioException e) {
			// Parse errors pass through unchanged so their line number survives; other I/O errors
			// are wrapped without one.
			throw e;
		}
		catch (IOException e) {
			throw new AlxXMLioException(erreurs[3]+"="+e.toString());
		} finally {
			try {
				if (br!=null) br.close();
				if (fr!=null) fr.close();
			} catch (IOException e) {
				throw new AlxXMLioException(erreurs[3]+"="+e.toString());
			}
		}
	}

	public void saveToFile(String nom) throws AlxXMLioException {
		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			fw = new FileWriter(nom);
			bw = new BufferedWriter(fw);
			bw.write(toString());
		}
		catch (IOException e) {
			throw new AlxXMLioException(erreurs[3]+"="+e.toString());
		} finally {
			try {
				if (bw!=null) bw.close();
				if (fw!=null) fw.close();
			} catch (IOException e) {
				throw new AlxXMLioException(erreurs[3]+"="+e.toString());
			}
		}
	}


	public String toString() {
		// Hashtable key order is unspecified, so attributes may be written in a different order
		// from the one they were added or read in.
		String s = "<?xml";
		Enumeration cles = htAttributs.keys();
		while (cles.hasMoreElements()) {
			String nom = (String) cles.nextElement();
			String valeur = (String) htAttributs.get(nom);
			s+=" "+nom+"="+"\""+valeur+"\"";
		}
		s+="?>\n";
		s+=alxXMLelement.toString()+"\n";
		return s;
	}


}
