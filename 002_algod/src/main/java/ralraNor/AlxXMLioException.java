/*
 * IOException for XML parsing that can carry the source line; -1 means no line is known.
 */
package ralraNor;

import java.io.IOException;

public class AlxXMLioException extends IOException {
	private int ligne = -1;

	public AlxXMLioException() {
		super();
	}

	public AlxXMLioException(String message) {
		super(message);
	}

	public AlxXMLioException(int ligne,String message) {
		this(message);
		this.ligne = ligne;
	}

	public int getLigneErreur() {
		return this.ligne;
	}

	public String toString() {
		String ligneErreur;
		if (ligne>=0)
			ligneErreur = "Erreur XML ligne "+Integer.toString(ligne)+" : ";
		else
			ligneErreur = "";
		return ligneErreur+getMessage()+" ("+getClass().getName()+")";
	}

}
