/*
 * An applet that, when it starts, reads a card-reader name from a text file beside its page. It
 * waits until a card is newly inserted in that reader and asks the card for its identifier. It
 * then passes that identifier as a hex string to the page's JavaScript, and reports progress and
 * errors to page functions.
 */
package fr.torberia.damien.zorilla;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;
import javax.swing.JApplet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class MeetApplet extends JApplet {
	private static final long serialVersionUID = 891934636562109325L;
	private JSObject jso;
	  byte[] UID =new byte[7];
	  String sUID;
	  /**
	   * Copied into UID when the card's reply is not the expected length.
	   */
	  final byte[] MAUVAISE_CARTE=new byte[7];
	  String NomFichier="reader.txt";
		  
	  public void init() {
		   String Lecteur;
		   
		   try{
			    jso = JSObject.getWindow(this);
			    jso.call("Afficher", new String[] {"Bonjour Zorilla !"});
		   }catch (JSException e) {
			   e.printStackTrace();
		   }

			   try{
				   URL u=new URL(this.getDocumentBase(),NomFichier);
				   InputStream is=u.openStream();
				   BufferedReader br=new BufferedReader(new InputStreamReader(is));
				   Lecteur=br.readLine();
				   br.close();
				   // An empty file gives a null first line, so the name falls back to the empty
				   // string.
				   if(Lecteur==null) Lecteur="";
			   }catch (Exception e) {
				   Lecteur="";
				   jso.call("Erreur", new String[] {"Erreur dans la lecture du fichier "+NomFichier+" ! "+e.getLocalizedMessage()+" !"});
				   e.printStackTrace();
			   }
			   TerminalFactory tf=TerminalFactory.getDefault();
					CardTerminals list=tf.terminals();
					CardTerminal cad=list.getTerminal(Lecteur);
					if(cad==null){
						jso.call("Erreur", new String[] {"Pas de lecteur détecté !"});
					}else{
						try{
							// When a card is already present, the code waits for it to be removed
							// and inserted again, so only a card inserted after loading is read; a
							// timeout of 0 blocks indefinitely.
							if(!cad.isCardPresent()){
								 jso.call("InsererCarte", new Boolean[] {true});
								  cad.waitForCardPresent(0);
							  }else{
								  jso.call("InsererCarte", new Boolean[] {false});
								  cad.waitForCardAbsent(0);
								  jso.call("InsererCarte", new Boolean[] {true});
								  cad.waitForCardPresent(0);
							  }
						  Card c=cad.connect("*");
						  try{
						  CardChannel canal=c.getBasicChannel();
						  // The PC/SC GET DATA command for the card identifier, with Le 0 meaning
						  // the full response length.
						  CommandAPDU commande=new CommandAPDU(new byte[] {(byte)0xff,(byte)0xca,00,00,00});
						  ResponseAPDU reponse=canal.transmit(commande);
						  // Nine bytes means a seven-byte identifier plus the two status-word
						  // bytes, and only the first seven are copied; a four-byte identifier
						  // gives six bytes and falls back to MAUVAISE_CARTE.
						  if(reponse.getBytes().length==9){
								System.arraycopy(reponse.getBytes(),0,UID,0,UID.length);
					    	}else{
					    		System.arraycopy(MAUVAISE_CARTE,0,UID,0,UID.length);
					    	}
						  sUID=Util.byteArrayToHexString(UID);
						  jso.call("connectToCloud", new String[] {sUID});
						  }finally{
						  // Runs even if transmit throws, so the card connection is always
						  // released, and true resets the card.
						  c.disconnect(true);
						  }
					    
						}
						catch(Exception e){
							 jso.call("Erreur", new String[] {"Erreur inconnue ! "+e.getLocalizedMessage()+" !"});
							  e.printStackTrace();
						}
						    
					}
				  
		  }
	  
	  
}
