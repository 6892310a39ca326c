/*
 * Checks the address block that divDadosLinkMaps renders for each stage. The tests cover how
 * arrival time, the three configuration flags and the local entrega table decide which buttons
 * appear, and that ids and phone numbers are HTML-escaped. The flags are shared statics, so each
 * test's changes are undone afterwards.
 */
package com.drarerix.motoboy.exibirEntregaTela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarerix.buscarEntrega.ServicoEnderecoXml;
import com.drarerix.configuracao.BotaoChegueiEndereco;
import com.drarerix.configuracao.ComQuemEstaEntregando;
import com.drarerix.configuracao.botaoProtocolo;
import com.drarerix.dao.ControllerEntrega;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlEntregaTest {
	Context app = RuntimeEnvironment.getApplication();
	HtmlEntrega html = new HtmlEntrega(app);

	@After
	public void restaurarConfiguracao() {
		BotaoChegueiEndereco.BOTAOCHEGUEI = "S";
		ComQuemEstaEntregando.BOTAOCOLETAR = "S";
		botaoProtocolo.BOTAOPROTOCOLO = "S";
	}

	/**
	 * Renders the fixed address for service 41 with id 41_9, varying only the stage and the
	 * arrival time.
	 */
	String botoes(String estagio, String horaChegou) {
		ServicoEnderecoXml endereco = new ServicoEnderecoXml();
		endereco.setHoraChegou(horaChegou);
		return html.divDadosLinkMaps("Rua A", "maps1", estagio, "41_9", endereco, "41");
	}

	@Test
	public void coletarComBotao() {
		// With no arrival yet only Cheguei is offered; once arrived, Cheguei gives way to Coletar,
		// Assinatura and Protocolo.
		assertTrue(botoes("coletarComBotao", "").contains("value=\"Cheguei\""));
		String chegou = botoes("coletarComBotao", "10:00");
		assertFalse(chegou.contains("Cheguei"));
		assertTrue(chegou.contains("onclick=\"coletar(this.id);\""));
		assertTrue(chegou.contains("value=\"Assinatura\""));
		assertTrue(chegou.contains("value=\"Protocolo\""));

		// Flags set to N hide Coletar and Protocolo, while Assinatura stays.
		ComQuemEstaEntregando.BOTAOCOLETAR = "N";
		botaoProtocolo.BOTAOPROTOCOLO = "N";
		chegou = botoes("coletarComBotao", "10:00");
		assertFalse(chegou.contains("Coletar"));
		assertFalse(chegou.contains("Protocolo"));
		assertTrue(chegou.contains("value=\"Assinatura\""));

		BotaoChegueiEndereco.BOTAOCHEGUEI = "N";
		assertFalse(botoes("coletarComBotao", null).contains("Cheguei"));
	}

	@Test
	public void entregarComBotao() {
		try (ControllerEntrega tabela = new ControllerEntrega(app)) {
			tabela.getWritableDatabase().execSQL("INSERT INTO entrega (idServico, idEndereco, horaChegou) VALUES (?, ?, ?)", new Object[] { "41", "8", "10:00" });
		}
		// Address 8 of the same service is reached and not finished, so Cheguei stays hidden for
		// this address until that one is finished.
		assertFalse(botoes("entregarComBotao", null).contains("Cheguei"));
		assertTrue(new ControllerEntrega(app).entregarEntregaEndereco("41", "8", "", "0", "0"));
		assertTrue(botoes("entregarComBotao", null).contains("value=\"Cheguei\""));

		String chegou = botoes("entregarComBotao", "10:00");
		assertTrue(chegou.contains("value=\"Finalizar\""));
		assertTrue(chegou.contains("value=\"Assinatura\""));
		ComQuemEstaEntregando.BOTAOCOLETAR = "N";
		assertFalse(botoes("entregarComBotao", "10:00").contains("Finalizar"));

		// An unknown stage yields only the clickable address div.
		assertEquals("<div id=\"maps1\" class=\"linkEndereco\" onclick=\"abrirMaps(this.id);\">Rua A</div>", botoes("outro", ""));
	}

	@Test
	public void escapaIdsETelefones() {
		ServicoEnderecoXml endereco = new ServicoEnderecoXml();
		// Quotes and angle brackets in both ids come out as entities.
		String link = html.divDadosLinkMaps("Rua A", "m\"<1", "coletarComBotao", "41\"_9", endereco, "41");
		assertTrue(link.contains("id=\"m&quot;&lt;1\""));
		assertTrue(link.contains("id=\"41&quot;_9\""));

		// The phone is escaped, and the literal string null as the third argument adds no second
		// link; an empty phone adds no link at all.
		String solicitante = html.divDadosSolicitante("Ana", "<11>", "null");
		assertTrue(solicitante.contains(">&lt;11&gt;</linkTel>"));
		assertEquals(1, solicitante.split("<linkTel").length - 1);
		assertFalse(html.divDadosSolicitante("Ana", "", null).contains("linkTel"));
	}
}
