/*
 * Exposes a vertex's identifier, label, color index and flags, which Node reads to draw it.
 */
package tellerel;

public interface SommetInterface {
	public int getIdentifiant();	
	public boolean isCouleurOfficielle();
	public String getLabel();
	public int getCouleur();
	public boolean isElu();
	public boolean isFilsDe(int ident);
}
