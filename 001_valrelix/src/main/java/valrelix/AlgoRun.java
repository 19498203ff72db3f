/*
 * Replays the steps stored in a DynamicGraphData as an animation on its own thread. run advances
 * one step at a time from the current step to the scrollbar's maximum and pauses between steps
 * according to vitesse. stopper sets a flag that the loop checks before each step. next and
 * previous each move one step, update the scrollbar and the step counter field, append the step's
 * comment and algorithm text, and redraw the graph through the offscreen image. When the run ends
 * without being stopped, the pause and run buttons are disabled and the back button is enabled.
 */
package valrelix;

import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;

/***************************************************************************************
*  Cette classe sert à  gérer le déroulement de l'algorithme au fil de l'exécution     *
*  pour qu'il puisse être ralenti ou arrêté...                                         *
***************************************************************************************/

public class AlgoRun extends Thread {
    private Graphics g;
    private DynamicGraphData stockage;
    /**
     * The flag is volatile so that a stopper call from another thread is seen by the loop in run.
     */
    private volatile boolean arret;
    private Scrollbar avancement;
    private Button pauseB, backB, runB;
    private TextField avancementMin;
    private int vitesse, largeurScreen,hauteurScreen;
    private Image offscreen;
    private TextArea commentaire, algo;
    /**
     * This is passed to stockage.afficher on every redraw and is set in run from the algorithm's
     * name.
     */
    private boolean uneArrivee;



    /**
     * vitesse is the delay factor; offscreen, largeurScreen by hauteurScreen, is used for every
     * redraw.
     */
    AlgoRun(DynamicGraphData stockage, Graphics graphics, Scrollbar avancement, Button backB, Button pauseB,Button runB, TextField avancementMin, int vitesse, Image offscreen, int largeurScreen, int hauteurScreen, TextArea commentaire, TextArea algo){
        this.stockage=stockage;
        g=graphics;
        this.avancement=avancement;
        this.backB=backB;
        this.pauseB=pauseB;
        this.runB=runB;
        this.avancementMin=avancementMin;
        this.vitesse=vitesse;
        this.offscreen=offscreen;
        this.largeurScreen=largeurScreen;
        this.hauteurScreen=hauteurScreen;
        this.commentaire=commentaire;
        this.algo=algo;
    }

    public void stopper(){
        arret = true;
    }

    public void run()
    {
       String algorithme = stockage.getAlgo();
       // Only Flot, A*, A and Lexico set this flag; any other algorithm name leaves it false.
       uneArrivee = algorithme.equals("Flot") || algorithme.equals("A*") || algorithme.equals("A") || algorithme.equals("Lexico");
       algorithme=null;

       arret = false;
       // i only counts iterations, and next checks the bound against the stored step index itself.
       // A stop takes effect after the current step and its pause have finished.
       for( int i=stockage.getCurrentStepIndex(); !arret && i < avancement.getMaximum(); i++)
       {
            next();
            if (vitesse > 0) {
            // With vitesse 3, the pause is 600 ms. A vitesse of 0 or less means no pause, and an
            // interruption is printed and then ignored.
            try { Thread.sleep(vitesse*200); } catch(InterruptedException e) { System.out.println(e); }
            }
       }


       // The buttons change only on a natural end. After stopper, they are left as they are.
       if(!arret)
       {
            pauseB.setEnabled(false);
            backB.setEnabled(true);
            runB.setEnabled(false);
       }
    }

    // On gère les différentes étape de l'animation par les commandes suivantes

    public void previous(){
        // The counter field shows the scrollbar value plus one, so a value of 0 displays as 1. The
        // appended texts are those of the step that is now current.
        if(avancement.getMinimum()<stockage.getCurrentStepIndex()){
                stockage.gotoPreviousStep();
                avancement.setValue(avancement.getValue()-1);
                avancementMin.setText(String.valueOf(avancement.getValue()+1));
                commentaire.append(stockage.getStepAt(stockage.getCurrentStepIndex()).getCommentaire());
                algo.append(stockage.getStepAt(stockage.getCurrentStepIndex()).getAlgo());
                afficher();
        }
    }

    public void next(){
      // The move is refused when the current index is already at the scrollbar's maximum minus
      // one. Texts are taken from index minus one after the move: going from step 2 to step 3
      // appends step 2's comment and algorithm text.
      if(avancement.getMaximum()-1>stockage.getCurrentStepIndex()){
                stockage.gotoNextStep();
                avancement.setValue(avancement.getValue()+1);
                avancementMin.setText(String.valueOf(avancement.getValue()+1));
                commentaire.append(stockage.getStepAt(stockage.getCurrentStepIndex()-1).getCommentaire());
                algo.append(stockage.getStepAt(stockage.getCurrentStepIndex()-1).getAlgo());
                afficher();
       }
    }

    private void afficher(){

            // The whole area is cleared to light grey and the graph is drawn offscreen, then
            // copied to the screen in one drawImage. Only the temporary Graphics is disposed; the
            // image itself is reused.
            Graphics og = offscreen.getGraphics();
            og.setClip(0, 0, largeurScreen, hauteurScreen);
            og.setColor(Color.lightGray);
            og.fillRect(0, 0, largeurScreen, hauteurScreen);
            stockage.afficher(og,uneArrivee,false);
            g.drawImage(offscreen, 0, 0,null);

            og.dispose();
    }

    /**
     * run multiplies this factor by 200 ms for each later pause.
     */
    void setVitesse(int v){
            vitesse=v;
    }
}
