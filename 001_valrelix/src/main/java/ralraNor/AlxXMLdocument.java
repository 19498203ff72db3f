package ralraNor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds the root element and the attributes of the <?xml ...?> header. readFromFile and saveToFile
 * each handle a whole file at once.
 */
public class AlxXMLdocument {
	protected AlxXMLelement alxXMLelement;
	private Hashtable htAttributs = new Hashtable() ;
	/**
	 * These messages are looked up by index here and in AlxXMLelement (1, 2 and 4), so their order
	 * must not change.
	 */
	protected static String[] erreurs = {"Ce n'est pas un fichier XML",
									   "Fin prématurée du fichier XML",
									   "Caractères inattendus",
									   "Erreur de décodage du fichier XML",
									   "Balise fermante introuvable"
	};
	
	// =============================== Gestion d'une instance de la classe ==================
	/**
	 * AlxXMLdocument : créé un document XML 
	 * 
	 * @param nom String - Nom de l'élément racine
	 * 
	 */
	public AlxXMLdocument(String nom){
		alxXMLelement = new AlxXMLelement(nom);
		// The root has no father, so its indent is 0 and setNom renames it without re-filing it in
		// any list.
		alxXMLelement.setPere(null);
		addAttribut("version", "1.0");
		addAttribut("encoding", "ISO-8859-1");			// Déclare le codage du fichier en Latin 1
	}
	
	/**
	 * getMainElement : renvoi l'élément racine du document XML
	 * 
	 * @return AlxXMLelement - (l'objet correspondant à l'élément racine du document XML)
	 */
	public AlxXMLelement getMainElement(){
		return alxXMLelement;
	}
	
	/**
	 * addAttribut : ajoute un attribut au document XML
	 * 
	 * @param attribut String - nom de l'attribut
	 * @param valeur String - valeur de l'attribut
	 */
	public void addAttribut(String attribut, String valeur){
		// Any earlier value for the same name is replaced, so "version" and "encoding" can be
		// overwritten by the header being read.
		htAttributs.remove(attribut);
		htAttributs.put(attribut, valeur);
	}		
	
	/**
	 * getAttribut : renvoi la valeur correspondant au nom d'un attribut passé en clef 
	 * 
	 * @param attribut String - nom de l'attribut
	 * @return String (Si clef introuvable, renvoi une chaine de caractères vide (mais pas null)
	 */
	public String getAttribut(String attribut){
		String sTemp;
		sTemp = (String)htAttributs.get(attribut);
		if(sTemp == null)
			sTemp = new String();
		return sTemp;
	}
	
	
	
	
	// ================== proceds et fonctions de lecture/écriture des fichiers =============
	/**
	 * decodeEntete : decode l'entête <?xml version="1.0" encoding="ISO..."> du fichier
	 * 
	 * @param streamTokenizer StreamTokenizer
	 * @throws IOException
	 */
	protected void decodeEntete(StreamTokenizer streamTokenizer) throws IOException {
		String attribut;
		boolean interro = false;        // repère les ?
		
		// The && chain stops at the first token that does not match. Tokens already read are not
		// pushed back.
		if( streamTokenizer.nextToken() == '<'
		&&	streamTokenizer.nextToken() == '?'
		&&  streamTokenizer.nextToken() == StreamTokenizer.TT_WORD
		&&	streamTokenizer.sval.equalsIgnoreCase("xml") ){
			
			// Everything up to '>' is read. A word must be followed by = and a quoted value, a '?'
			// is only noted, and any other token is skipped.
			while( streamTokenizer.nextToken() != '>'){
				if(streamTokenizer.ttype == StreamTokenizer.TT_EOF)
					throw new AlxXMLioException( streamTokenizer.lineno(), erreurs[1]);
				else if(streamTokenizer.ttype == StreamTokenizer.TT_WORD){
					attribut = streamTokenizer.sval;
					// The double quote is an ordinary character here (see syntaxe), and lireValeur
					// reads the text up to the closing quote.
					if( streamTokenizer.nextToken() == '='
					&&  streamTokenizer.nextToken() == '"')
						addAttribut(attribut, lireValeur(streamTokenizer));
					else
						throw new AlxXMLioException( streamTokenizer.lineno(), erreurs[2]);
				}
				else if(streamTokenizer.ttype == '?')
					interro = true;
			}
			// This only checks that some '?' came before '>', not where it was.
			if(!interro)
				throw new AlxXMLioException(streamTokenizer.lineno(), "?> attendu en fin de ligne");
		}
		else
			throw new AlxXMLioException( streamTokenizer.lineno(), "<?xml attendu en début de ligne" );
	}
	
	/**
	 * decodeXMLdocument : decode l'entête et l'élément principal du fichier
	 * 
	 * @param bufferedReader BufferedReader
	 * @throws IOException
	 * 
	 */
	protected void decodeXMLdocument(BufferedReader bufferedReader)throws IOException {
		StreamTokenizer streamTokenizer = new StreamTokenizer(bufferedReader);
		syntaxe(streamTokenizer);
		
		decodeEntete(streamTokenizer);
		
		// The '<' is consumed here, and decodeXMLelement expects the element name as its next
		// token.
		if( streamTokenizer.nextToken() == '<')
			alxXMLelement.decodeXMLelement(streamTokenizer);
		else
			throw new AlxXMLioException( streamTokenizer.lineno(), "< attendu");
	}
	
	/**
	 * syntaxe : règles de découpage hors des valeurs d'attributs, celles de StreamTokenizer sauf
	 * pour '_', '/' et '"'
	 * 
	 * @param streamTokenizer StreamTokenizer
	 */
	protected static void syntaxe(StreamTokenizer streamTokenizer){
		streamTokenizer.resetSyntax();
		streamTokenizer.wordChars('a', 'z');
		streamTokenizer.wordChars('A', 'Z');
		streamTokenizer.wordChars(128 + 32, 255);
		streamTokenizer.whitespaceChars(0, ' ');
		streamTokenizer.quoteChar('\'');
		streamTokenizer.parseNumbers();
		// Without this an underscore would split a name into several tokens. '/' stays ordinary,
		// not the start of a comment, so "/>" and "</" are seen.
		streamTokenizer.wordChars('_','_');
	}
	
	/**
	 * lireValeur : lit la valeur d'un attribut telle qu'elle est écrite, antislashs et fins de
	 * ligne compris, jusqu'au " fermant (le " ouvrant vient d'être lu)
	 * 
	 * @param streamTokenizer StreamTokenizer
	 * @return String - la valeur, les entités &quot; &lt; et &amp; remplacées
	 * @throws IOException
	 */
	protected static String lireValeur(StreamTokenizer streamTokenizer) throws IOException {
		String valeur = "";
		streamTokenizer.resetSyntax();
		streamTokenizer.wordChars(0, 255);
		streamTokenizer.ordinaryChar('"');
		if( streamTokenizer.nextToken() == StreamTokenizer.TT_WORD){
			valeur = streamTokenizer.sval;
			streamTokenizer.nextToken();
		}
		syntaxe(streamTokenizer);
		if( streamTokenizer.ttype != '"')
			throw new AlxXMLioException( streamTokenizer.lineno(), erreurs[1]);
		return valeur.replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&");
	}
	
	/**
	 * readFromFile : lit le document XML à partir du fichier indiqué
	 * 
	 * @param adresse String - Nom du fichier
	 * @throws AlxXMLioException
	 */
	public void readFromFile(String adresse)throws AlxXMLioException {
		InputStreamReader fileReader = null;
		BufferedReader bufferedReader = null;
		
		try{
			// Read in Latin 1, the encoding that saveToFile writes and declares.
			fileReader = new InputStreamReader(new FileInputStream(adresse), "ISO-8859-1");
			bufferedReader = new BufferedReader(fileReader);
			// The existing root element is reused. It takes the name read from the file, and the
			// attributes and children read are added to those it already has.
			decodeXMLdocument(bufferedReader);
		}
		catch(AlxXMLioException axie){
			throw( axie );
		}
		catch(IOException ioe){
			// Other I/O errors are wrapped without a line number, so getLigneErreur returns -1 for
			// them.
			throw new AlxXMLioException( erreurs[3] + "=" + ioe.toString() );
		}
		finally{
			try{
				if( bufferedReader != null){
					bufferedReader.close();}
				if( fileReader != null){
					fileReader.close();}
			}
			catch(IOException ioe){
				throw new AlxXMLioException( erreurs[3] + "=" + ioe.toString() );
			}
		}
	}
	
	/**
	 * saveToFile : sauve le document XML dans le fichier indiqué
	 * 
	 * @param adresse String - Nom du fichier de sauvegarde
	 * @throws AlxXMLioException
	 */
	public void saveToFile(String adresse)throws AlxXMLioException {
		OutputStreamWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
		
		try{
			// Written in Latin 1, as the header declares.
			fileWriter = new OutputStreamWriter(new FileOutputStream(adresse), "ISO-8859-1");
        	bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write( toString() );
		}
		catch(IOException ioe){
			throw new AlxXMLioException( erreurs[3] + "=" + ioe.toString() );
		}
		finally{
			try{
				if( bufferedWriter != null){
					// Closing the BufferedWriter flushes its buffer. The text is only in the file
					// once this close succeeds.
					bufferedWriter.close();}
				if( fileWriter != null){
					fileWriter.close();}
			}
			catch(IOException ioe){
				throw new AlxXMLioException( erreurs[3] + "=" + ioe.toString() );
			}
		}
	}
	
	/**
	 * toString : Renvoi la représentation du document XML
	 * 
	 * @return String  (entête <?xml ...?> suivie de l'élément racine) 
	 */
	public String toString(){
		String result = "<?xml";
		Enumeration eTemp;
		String clef;
		String valeur;
		
		eTemp = htAttributs.keys();
		while(eTemp.hasMoreElements()){		// version doit être le premier attribut
			clef = (String)eTemp.nextElement();
			valeur = (String) htAttributs.get(clef);
			result += " " + clef + "=\"" + valeur + "\"";
		}
		result += "?>\n";
		// The root has no father, so it is written at indent 0.
		result += alxXMLelement.toString()+"\n";		// racine du document XML
		return result;
	}
}
