package be.velledex.animatednamescore.network;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Asks a Minecraft server for its player count with the server list ping (the 0xFE request)
 */
public class ServerPinger {
	private static final int TIMEOUT = 2000;

	/**
	 * Ping a server
	 * 
	 * @param host
	 *            Host name
	 * @param port
	 *            Port
	 * @return Players online at index 0, the maximum at index 1
	 * @throws IOException
	 *             When the server cannot be reached or answers something else
	 */
	public static int[] getPlayerCount(String host, int port) throws IOException {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			OutputStream out = socket.getOutputStream();
			out.write(new byte[] { (byte) 0xFE, 0x01 });
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			if (in.read() != 0xFF)
				throw new IOException("Not a server list ping reply");
			int length = in.readUnsignedShort();
			byte[] chars = new byte[length * 2];
			in.readFully(chars);
			String reply = new String(chars, StandardCharsets.UTF_16BE);
			// Since 1.4: "\u00A71", protocol, version, motd, online and max, split by NUL
			// characters; before: motd, online and max, split by section signs
			String[] parts = reply.startsWith("\u00A71") ? reply.split("\u0000") : reply.split("\u00A7");
			if (parts.length < 3)
				throw new IOException("Invalid server list ping reply");
			try {
				return new int[] { Integer.parseInt(parts[parts.length - 2]),
						Integer.parseInt(parts[parts.length - 1]) };
			} catch (NumberFormatException ex) {
				throw new IOException("Invalid player count", ex);
			}
		}
	}
}
