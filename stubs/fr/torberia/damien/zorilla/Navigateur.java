// Stand-in for the browser's Java plug-in and a PC/SC card reader; the start:
// Navigateur <page's folder> <UID in hex of the card on the reader>.
package fr.torberia.damien.zorilla;

import java.io.File;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.*;
import java.util.*;

import javax.smartcardio.*;

public class Navigateur extends TerminalFactorySpi {
	static boolean carte;
	static byte[] uid;

	public Navigateur(Object parametre) {}

	public static void main(String[] args) throws Exception {
		uid=HexFormat.of().parseHex(args[1]);
		Security.addProvider(new Provider("Navigateur","1","Lecteur virtuel") {{ put("TerminalFactory.Navigateur",Navigateur.class.getName()); }});
		System.setProperty("javax.smartcardio.TerminalFactory.DefaultType","Navigateur");
		URL page=new File(args[0]).toURI().toURL();
		new MeetApplet() { public URL getDocumentBase() { return page; } }.init();
	}

	protected CardTerminals engineTerminals() {
		return new CardTerminals() {
			// Ignores the state and always lists the one reader, whereas CardTerminals.list(State)
			// returns only terminals in that state.
			public List<CardTerminal> list(State etat) { return List.of(lecteur); }
			public boolean waitForChange(long delai) { return false; }
		};
	}

	static final CardTerminal lecteur=new CardTerminal() {
		public String getName() { return "Lecteur virtuel"; }
		public boolean isCardPresent() { return carte; }
		// Returns at once and marks a card inserted, whereas CardTerminal.waitForCardPresent
		// blocks until a card is present or the timeout ends.
		public boolean waitForCardPresent(long delai) { return carte=true; }
		public boolean waitForCardAbsent(long delai) { carte=false; return true; }
		public Card connect(String protocole) {
			return new Card() {
				public ATR getATR() { return null; }
				public String getProtocol() { return null; }
				public CardChannel getBasicChannel() { return canal; }
				public CardChannel openLogicalChannel() { return null; }
				public void beginExclusive() {}
				public void endExclusive() {}
				public byte[] transmitControlCommand(int code, byte[] commande) { return null; }
				public void disconnect(boolean reset) {}
			};
		}
	};

	static final CardChannel canal=new CardChannel() {
		public Card getCard() { return null; }
		public int getChannelNumber() { return 0; }
		public ResponseAPDU transmit(CommandAPDU commande) {
			if(commande.getINS()!=0xCA) return new ResponseAPDU(new byte[] {0x6D,0});
			byte[] reponse=Arrays.copyOf(uid,uid.length+2);
			reponse[uid.length]=(byte)0x90;
			return new ResponseAPDU(reponse);
		}
		public int transmit(ByteBuffer commande, ByteBuffer reponse) { return 0; }
		public void close() {}
	};
}
