// Stand-in for the company's upload server, for trying the app on this machine; not the real one.
// JDK only: java stubs/ServidorProtocolo.java [port] [folder]  (defaults 8080 and target/protocolos)
// Takes the form that FotoProtocolo posts to /uploadProtocolo, saves "image" as a PNG named after
// idServico and idEndereco and answers "1"; answers "0" and saves nothing when a field is missing
// or the image does not decode.

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class ServidorProtocolo {

	public static void main(String[] args) throws Exception {
		int porta = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path pasta = Paths.get(args.length > 1 ? args[1] : "target/protocolos");
		Files.createDirectories(pasta);
		HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
		servidor.createContext("/uploadProtocolo", troca -> {
			Map<String, String> formulario = new HashMap<>();
			for (String par : new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] nomeValor = par.split("=", 2);
				if (nomeValor.length == 2) {
					formulario.put(URLDecoder.decode(nomeValor[0], StandardCharsets.UTF_8), URLDecoder.decode(nomeValor[1], StandardCharsets.UTF_8));
				}
			}
			String idServico = formulario.get("idServico");
			String idEndereco = formulario.get("idEndereco");
			String resposta = "0";
			try {
				byte[] imagem = Base64.getMimeDecoder().decode(formulario.get("image"));
				if (idServico != null && idEndereco != null && ImageIO.read(new ByteArrayInputStream(imagem)) != null) {
					Path arquivo = pasta.resolve((idServico + "_" + idEndereco).replaceAll("[^\\w-]", "_") + ".png");
					Files.write(arquivo, imagem);
					System.out.println("protocolo salvo: " + arquivo);
					resposta = "1";
				}
			} catch (Exception e) {
				System.out.println("protocolo recusado: " + e);
			}
			byte[] corpo = resposta.getBytes(StandardCharsets.UTF_8);
			troca.sendResponseHeaders(200, corpo.length);
			troca.getResponseBody().write(corpo);
			troca.close();
		});
		servidor.start();
		System.out.println("ServidorProtocolo em http://localhost:" + porta + "/uploadProtocolo, fotos em " + pasta);
	}
}
