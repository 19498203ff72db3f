/*
 * Local view of one neighbour: its identifier, the FIFO that recevoir pushes messages into, and
 * the depth number and colour this vertex has learned for it.
 */
package algod;

public class SommetVoisin {

	private AlgoDMessageFIFOinterface algoDMessageFIFO;
	private final int identifiant;
	/**
	 * Both stay 0 until their setter is called.
	 */
	private int identifiantProfondeur, couleur;

	public SommetVoisin(AlgoDMessageFIFOinterface algoDMessageFIFO, int identifiant) {
		this.algoDMessageFIFO = algoDMessageFIFO;
		this.identifiant = identifiant;
	}

	public void destroy() {
		algoDMessageFIFO = null;
	}

	public final int getIdentifiant() {
		return identifiant;
	}

	public final int getIdentifiantProfondeur() {
		return identifiantProfondeur;
	}

	public final void setIdentifiantProfondeur(int identifiantProfondeur) {
		this.identifiantProfondeur = identifiantProfondeur;
	}

	public final int getCouleur() {
		return couleur;
	}

	public final void setCouleur(int couleur) {
		this.couleur = couleur;
	}

	public final void recevoir(AlgoDMessage message) {
		algoDMessageFIFO.push(message);
	}

}
