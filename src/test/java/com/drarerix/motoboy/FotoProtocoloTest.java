/*
 * Drives FotoProtocolo end to end against an in-process HTTP server on a free loopback port. The
 * tests check the screen and message it opens after the upload, the form it posts, and that an E
 * protocol finishes the address in the local table. Url.SERVIDOR is pointed at the server before
 * each test and restored after.
 */
package com.drarerix.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.drarerix.controller.ControleEnderecoEntrega;
import com.drarerix.dao.ControllerEntrega;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FotoProtocoloTest {
	/**
	 * Captured at construction so pararServidor can put back the shared static address.
	 */
	String servidorOriginal = Url.SERVIDOR;
	HttpServer servidor;
	/**
	 * The body the server answers with; tests set it to 0 to make the upload fail.
	 */
	String resposta = "1";
	/**
	 * Raw request body of the last upload; it stays null when nothing was posted.
	 */
	String formulario;

	@Before
	public void iniciarServidor() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the address.
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/uploadProtocolo", troca -> {
			formulario = new String(troca.getRequestBody().readAllBytes(), "UTF-8");
			byte[] corpo = resposta.getBytes("UTF-8");
			troca.sendResponseHeaders(200, corpo.length);
			troca.getResponseBody().write(corpo);
			troca.close();
		});
		servidor.start();
		Url.SERVIDOR = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
	}

	@After
	public void pararServidor() {
		servidor.stop(0);
		Url.SERVIDOR = servidorOriginal;
	}

	Intent protocolo(String identificador) {
		return new Intent(RuntimeEnvironment.getApplication(), FotoProtocolo.class).putExtra("identificador", identificador)
				.putExtra("idServico", "41").putExtra("idEndereco", "9").putExtra("obs", "portaria").putExtra("la", "-23.55").putExtra("lo", "-46.63");
	}

	@Test
	public void coletaEnviaAFotoEMostraOSucesso() throws Exception {
		Intent tela = Iniciar.fotografar(protocolo("C"));
		assertEquals(ListarEntregas.class.getName(), tela.getComponent().getClassName());
		assertEquals("Protocolo carregado com sucesso", tela.getStringExtra("msgProtocolo"));
		assertEquals("Protocolo carregado com sucesso", Iniciar.textoDaTela(tela).toString());

		// Prefixing ? lets Uri's query parsing decode the form fields.
		Uri enviado = Uri.parse("?" + formulario);
		assertEquals("41", enviado.getQueryParameter("idServico"));
		assertEquals("9", enviado.getQueryParameter("idEndereco"));
		byte[] imagem = Base64.decode(enviado.getQueryParameter("image"), Base64.DEFAULT);
		// Bytes 1 to 3 of a PNG file's signature read PNG, so this shows the posted image is a
		// PNG, and ImageIO confirms it decodes.
		assertEquals("PNG", new String(imagem, 1, 3, "US-ASCII"));
		assertNotNull(ImageIO.read(new ByteArrayInputStream(imagem)));
	}

	@Test
	public void entregaFinalizaOEndereco() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		try (ControllerEntrega tabela = new ControllerEntrega(app)) {
			tabela.getWritableDatabase().execSQL("INSERT INTO entrega (idServico, idEndereco, horaChegou) VALUES (?, ?, ?)", new Object[] { "41", "9", "10:00" });
		}
		ControleEnderecoEntrega controle = new ControleEnderecoEntrega(app);
		// A row with horaChegou and no horaFinalizou is reported, so the E upload below must clear
		// it.
		assertEquals("9", controle.verificarSeChegouAlgumEnderecoENaoFinalizou("41"));

		assertEquals("Protocolo carregado com sucesso", Iniciar.fotografar(protocolo("E")).getStringExtra("msgProtocolo"));
		assertEquals("", controle.verificarSeChegouAlgumEnderecoENaoFinalizou("41"));
	}

	@Test
	public void falhasMostramOErro() throws Exception {
		resposta = "0";
		// Three failures are covered: the server answers 0, the identificador is the unknown X,
		// and the server is down so the post throws.
		assertEquals("Desculpe houve algum erro", Iniciar.fotografar(protocolo("C")).getStringExtra("msgProtocolo"));
		resposta = "1";
		assertEquals("Erro, favor refazer", Iniciar.fotografar(protocolo("X")).getStringExtra("msgProtocolo"));
		servidor.stop(0);
		assertEquals("Desculpe houve algum erro ao enviar foto", Iniciar.fotografar(protocolo("C")).getStringExtra("msgProtocolo"));
	}

	@Test
	public void fotoCanceladaNaoAbreNada() {
		// Cancelling the camera must start no screen and post nothing.
		ShadowActivity foto = shadowOf(Robolectric.buildActivity(FotoProtocolo.class, protocolo("C")).setup().get());
		foto.receiveResult(foto.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(foto.getNextStartedActivity());
		assertNull(formulario);
	}
}
