package ralraNor;

import java.io.IOException;

public class AlxXMLioException extends IOException {
	private int ligne = -1;			// = 0, peux poser des problèmes, car numéro de ligne facultatif
	
	public AlxXMLioException(){
		super();
	}
	
	public AlxXMLioException(String s){
		super(s);
	}
	
	public AlxXMLioException(int ligne, String s){
		this(s);
		this.ligne = ligne;
	}
	
	public int getLigneErreur(){
		return ligne;
	}
	
	public String toString(){
		String sTemp;
		
		// With ligne 12 this gives "Erreur XML ligne 12 : message (ralraNor.AlxXMLioException)".
		// With no line number the prefix is left out.
		sTemp = ((ligne >=0) ? "Erreur XML ligne " + Integer.toString(ligne) + " : ": "");
		sTemp += getMessage() + " (" + getClass().getName() + ")";
		return sTemp;
	}
}
