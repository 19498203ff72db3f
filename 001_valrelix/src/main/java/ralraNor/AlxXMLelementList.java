package ralraNor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps every child twice. vComplet holds all children in insertion order, and htFamilleElement
 * holds them under their name (the family), in insertion order within that name. Both must stay in
 * step.
 */
public class AlxXMLelementList {
	private Vector vComplet = new Vector();
	private Hashtable htFamilleElement = new Hashtable(); 
	
	/**
	 * get : renvoie l'élément de la liste complète à la position index
	 * 
	 * @param index int (index de l'élément de la liste complète)
	 * @return AlxXMLelement
	 */
	public AlxXMLelement get(int index){
		return (AlxXMLelement)vComplet.get(index);
	}
	
	/**
	 * indexOf : Renvoi l'index de l'élément AlxXMLelement dans l la liste complète
	 * 
	 * @param alxXMLelement AlxXMLelement
	 * @return int (Renvoi -1 si introuvable)
	 */
	public int indexOf(AlxXMLelement alxXMLelement){
		return vComplet.indexOf(alxXMLelement);
	}
	
	/**
	 * add : ajoute un élément dans la liste complète des éléments
	 * 
	 * @param alxXMLelement AlxXMLelement - le nom de la famille d'éléments est le nom de l'élément.
	 * @return boolean (renvoi false si ajout impossible)
	 */
	public boolean add(AlxXMLelement alxXMLelement){
		// The family is the element's name at the time it is added. Renaming it afterwards needs a
		// remove then an add, as setNom does.
		return addInFamille(alxXMLelement, alxXMLelement.getNom());
	}
	
	/**
	 * remove : efface un élément de la liste complète
	 * 
	 * @param alxXMLelement AlxXMLelement 
	 * @return boolean (renvoi false si élément inconnu ou problème de suppression)
	 */
	public synchronized boolean remove(AlxXMLelement alxXMLelement){
		boolean trouve=false;
		// The family is looked up by the current name, so remove must run before the element is
		// renamed.
		Vector vTemp = (Vector)htFamilleElement.get(alxXMLelement.getNom());		// détermine la famille de l'élément
		
		if(vTemp != null){			// famille trouvée, donc effacement possible, sinon erreur...
			trouve = vTemp.removeElement(alxXMLelement);										// l'élément est effacé de la famille, sinon erreur...
		}
		// If the element is not in its family, the && skips vComplet, which is left unchanged.
		trouve = trouve && vComplet.remove(alxXMLelement);			// il est effacé de la liste complète, sinon erreur...
		
		return trouve;
	}
	
	/**
	 * size : renvoi la taille de la liste complète
	 * 
	 * @return int  
	 */
	public int size(){
		return vComplet.size();
	}
	
	// ========================= fonctions tenant compte des familles d'éléments ===============
	/**
	 * getInFamille : renvoi l'objet AlxXMLelement correspondant à l'index, c'est à dire à la position dans la famille
	 * 
	 * @param index int (Position de l'objet AlxXMLelement dans la famille)
	 * @param famille String
	 * @return AlxXMLelement (Renvoi null si la famille est inconnue) 
	 */
	public synchronized AlxXMLelement getInFamille(int index, String famille){
		AlxXMLelement alxXMLelement;
		Vector vTemp = (Vector)htFamilleElement.get(famille);
			
		// An unknown family gives null, but a bad index in a known family throws from Vector.get.
		alxXMLelement = (vTemp == null) ? null : (AlxXMLelement)vTemp.get(index);
		
		return alxXMLelement;
	}
	
	/**
	 * indexOfInFamille : Recherche l'index de l'élément AlxXMLelement dans sa famille passée en paramètre
	 * 
	 * @param alxXMLelement AlxXMLelement
	 * @param famille String (AlxXMLelement doit appartenir à famille)
	 * @return int (renvoi -1 si l'objet n'appartient pas à la famille)
	 */
	public synchronized int indexOfInFamille(AlxXMLelement alxXMLelement, String famille){
		int position;
		Vector vTemp = (Vector)htFamilleElement.get(famille);

		position = (vTemp == null) ? -1 : vTemp.indexOf(alxXMLelement);
		
		return position; 
	}
	
	/**
	* addInFamille : ajoute un élément AlxXMLelement dans la liste complète et dans sa famille passée en paramètre
	* 
	* @param alxXMLelement AlxXMLelement
	* @param famille String - Nom de la famille d'éléments
	* @return boolean (renvoi false si la fonction n'a pas modifié la liste)
	*/
	protected synchronized boolean addInFamille(AlxXMLelement alxXMLelement,String famille){
		boolean resultat;
		
		// Families are created here and never removed, even once they are empty.
		if(!htFamilleElement.containsKey(famille)){			// crée la nouvelle famille si besoin
			htFamilleElement.put(famille, new Vector());
		}
		
		// Vector.add always returns true, so the element lands in both lists. Adding the same
		// element twice lists it twice.
		resultat = vComplet.add(alxXMLelement) && ((Vector)htFamilleElement.get(famille)).add(alxXMLelement);		// Récupére la nouvelle famille, crée si besoin et ajoute l'élément
		
		return resultat;
	}

	/**
	 * sizeFamille : renvoi le nombre d'élément de la famille demandée.
	 * 
	 * @param famille String
	 * @return int (renvoi 0 si famille inconnue)
	 */
	public int sizeFamille(String famille){
		Vector vTemp = (Vector)htFamilleElement.get(famille);		// détermine la famille de l'élément
		return (vTemp == null) ? 0 : vTemp.size();
	}
	
	/**
	 * sizeListFamille : renvoi le nombre d'éléments dans la liste des familles d'éléments 
	 * 
	 * @return int  
	 */
	public int sizeListFamille(){
		// Counts every name ever added, including families emptied by remove.
		return htFamilleElement.size();
	}
	
	/**
	 * toString : Renvoi la représentation de la liste complète
	 * 
	 * @return String  
	 */
	public String toString(){
		String sTemp = "";
		// Each child is followed by '\n', and an empty list gives "".
		for(int cpt=0; cpt<vComplet.size(); cpt++){
			sTemp += ((AlxXMLelement)vComplet.get(cpt)).toString() + '\n';
		}
		return sTemp;
	}
}
