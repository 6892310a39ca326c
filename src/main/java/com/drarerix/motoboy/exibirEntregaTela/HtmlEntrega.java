/*
 * Builds HTML fragments as strings for a delivery page: wrapper, title and data divs, phone and
 * map links, and buttons whose onclick handlers pass the element id to page JavaScript functions
 * such as abrirMaps, chegouEndereco, coletar and finalizar. Callers join the outputs, opening with
 * divEntregaInicio and closing with divEntregaFim. Ids, colors and phone numbers pass through
 * escapeHtml, but every conteudo argument is inserted as raw markup. divDadosLinkMaps chooses the
 * action buttons from the stage, the address's arrival time and "S"/other flags read from
 * configuration classes.
 */
package com.drarerix.motoboy.exibirEntregaTela;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drarerix.buscarEntrega.ServicoEnderecoXml;
import com.drarerix.configuracao.BotaoChegueiEndereco;
import com.drarerix.configuracao.ComQuemEstaEntregando;
import com.drarerix.configuracao.botaoProtocolo;
import com.drarerix.controller.ControleEnderecoEntrega;

public class HtmlEntrega {

	/**
	 * Only divDadosLinkMaps uses this context, to build ControleEnderecoEntrega in the
	 * entregarComBotao stage.
	 */
	Context contexto;
	
	public HtmlEntrega(Context context) {
		this.contexto=context;
	}

	/**
	 * A null value becomes the literal text "null", which divDadosSolicitante then treats as
	 * absent; characters such as <, >, & and quotes become entities so values can sit inside
	 * attributes.
	 */
	private static String escapeHtml(String valor) {
		return valor == null ? "null" : TextUtils.htmlEncode(valor);
	}
	
	public String divEntregaInicio(String corFundo){
		String clasTitulo = "\"entrega\"";
		// For example, "#fff" yields style="background-color: #fff;" on the wrapper div.
		String corF = "style=\"background-color: "+escapeHtml(corFundo)+";\"";
		String retorno = "<div class="+clasTitulo+
							 " "+corF+
							 ">";
		return retorno;
	}
	
	public String divEntregaFim(){
		return "</div>";
	}
	
	public String divTitulo(String conteudo){
		String clasTitulo = "\"titulo\"";
		String retorno = "<div class="+clasTitulo+
				">"+
				conteudo+
				"</div>";
		return retorno;
	}

	public String divDados(String conteudo){
		String clasDados = "\"dados\"";
		String retorno = "<div class="+clasDados+
				">"+
				conteudo+
				"</div>";
		return retorno;
	}
	
	public String divDadosSolicitante(String conteudo, String telF, String celular){
		// Both links are built first and blanked below if empty; the id carries a "tel:" prefix,
		// so "5551234" reaches abrirTel as "tel:5551234".
		String telFixo = "<linkTel id=\"tel:"+escapeHtml(telF)+"\" onclick=\"abrirTel(this.id);\" >"+escapeHtml(telF)+"</linkTel>";
		String celul = "<linkTel id=\"tel:"+escapeHtml(celular)+"\" onclick=\"abrirTel(this.id);\" >"+escapeHtml(celular)+"</linkTel>";
		// A null number arrives here as "null" in the markup, so this check also drops the literal
		// text "null"; the equals calls come first and cannot throw on null.
		if ("".equals(telF) || "null".equals(telF) || telF==null) {
			telFixo = "";
		}
		if ("".equals(celular) || "null".equals(celular) || celular==null) {
			celul="";
		}
		String clasDados = "\"dados\"";
		String retorno = "<div class="+clasDados+
				">"+
				conteudo+
				"  "+telFixo+"  "+celul+
				"</div>";
		return retorno;
	}	
	
	/**
	 * With estagio "coletarComBotao" or "entregarComBotao" it returns the address div plus
	 * buttons; any other value returns the plain link with no buttons. Every button shares the id
	 * idServico_idEndereco, so each JavaScript handler receives the same key.
	 */
	public String divDadosLinkMaps(String conteudo, String idJavascript, String estagio, String idServico_idEndereco, ServicoEnderecoXml servicoEndereco, String idServico){
		// Reassigned escaped so every later use is escaped; conteudo is not.
		idJavascript = escapeHtml(idJavascript);
		idServico_idEndereco = escapeHtml(idServico_idEndereco);
		String clasEndP = "\"linkEnderecoP\"";
		String clasEnd = "\"linkEndereco\"";
		String onclick = "\"abrirMaps(this.id);\"";
				
		String rotuloBotao="";
		BotaoChegueiEndereco bce = new BotaoChegueiEndereco();
		String btnCheguei = bce.getBotaoChegueiEndereco();
		// When the flag is not "S", the caller's object gets a non-empty arrival time, so both
		// stages below skip the Cheguei button and show the post-arrival buttons; the change stays
		// on the passed object.
		if (!"S".equals(btnCheguei)) {
			servicoEndereco.setHoraChegou("222");
		}
		String retorno;
		if ("coletarComBotao".equals(estagio)) {
			String botao="";

			Log.d("cm", "horaChegou = "+servicoEndereco.getHoraChegou());
			// Empty or null both mean the courier has not yet arrived at this address, so only the
			// Cheguei button is built.
			if ("".equals(servicoEndereco.getHoraChegou()) || servicoEndereco.getHoraChegou()==null) {
				Log.d("cm", "entrou = "+servicoEndereco.getHoraChegou());

				rotuloBotao = "Cheguei";
				botao ="<div class=\"div30\">"
						+ "<input type=\"button\" id=\"" + idServico_idEndereco + "\" value=\"" + rotuloBotao + "\" class=\"botao\" onclick=\"chegouEndereco(this.id);\" />"
						+ "</div>";
			} else {

				Log.d("cm", "não entrou---- = "+servicoEndereco.getHoraChegou());

				ComQuemEstaEntregando comquem = new ComQuemEstaEntregando();
				String botaoColetar = comquem.botaoColetar();// diz se o botao deve ser exibido ou não 
				if("S".equals(botaoColetar)){
					rotuloBotao = "Coletar";
					botao ="<div class=\"div30\">"
					+ "<input type=\"button\" id=\"" + idServico_idEndereco + "\" value=\"" + rotuloBotao + "\" class=\"botao\" onclick=\"coletar(this.id);\" />"
					+ "</div>";
				}
				
				// assinatura
				rotuloBotao = "Assinatura";
				// Assinatura is appended even when Coletar was not, so with that flag off the row
				// starts with Assinatura.
				botao = botao 
						+ "<div class=\"coletarAssinatura\">"
						+ "<input type=\"button\" id=\"" + idServico_idEndereco + "\" value=\"" + rotuloBotao + "\" class=\"botao\" onclick=\"assinatura(this.id);\" />"
						+ "</div>";
				// botao do protocolo
				botaoProtocolo btp = new botaoProtocolo();
				String btnProtocolo = btp.getBotaoProtocoloExibe();
				if ("S".equals(btnProtocolo)) {
					rotuloBotao = "Protocolo";
					botao = botao 
							+ "<div class=\"coletarAssinatura\">"
							+ "<input type=\"button\" id=\"" + idServico_idEndereco + "\" value=\"" + rotuloBotao + "\" class=\"botao\" onclick=\"protocoloFoto(this.id);\" />"
							+ "</div>";
					// Both branches append the same "-" div; only the Protocolo button depends on
					// the flag.
					botao = botao
							+ "<div class=" + clasEnd + ">"
							+ "-"
							+ "</div>";
				} else {
					botao = botao
							+ "<div class=" + clasEnd + ">"
							+ "-"
							+ "</div>";
				}	
				
			}

			// Stages with buttons use class linkEnderecoP; the default branch uses linkEndereco.
			retorno = "<div id="+"\""+idJavascript+"\""+" class="+clasEndP+" onclick="+onclick+">"+
					conteudo+
					"</div>";
			retorno = retorno + botao;
		} else if("entregarComBotao".equals(estagio)){
			ControleEnderecoEntrega cee = new ControleEnderecoEntrega(contexto);
			// An empty result lets this address show Cheguei below; any other id hides it while
			// that address is still open.
			String idEndereco = cee.verificarSeChegouAlgumEnderecoENaoFinalizou(idServico);
			Log.d("cm", "exibir ou não o botão de cheguei ="+idEndereco);
			if(!"".equals(idEndereco)){
				Log.d("cm", "não exibir o botão de cheguei ="+idEndereco);
			}
			String botao="";


			// Unlike the collect stage, no arrival here gives either Cheguei or nothing, depending
			// on idEndereco.
			if("".equals(servicoEndereco.getHoraChegou()) || servicoEndereco.getHoraChegou()==null){
				Log.d("cm", "entrou = "+servicoEndereco.getHoraChegou());
				if("".equals(idEndereco)){ // verifica se nenhum endereço "Chegou" e não "Finalizou"
					rotuloBotao = "Cheguei";
					botao = "<div class=\"div30\">"
							+ "<input type=\"button\" id=\""+idServico_idEndereco+"\" value=\""+rotuloBotao+"\" class=\"botao\" onclick=\"chegouEndereco(this.id);\" />" 
							+ "</div>";

				}
			}else{
				ComQuemEstaEntregando comquem = new ComQuemEstaEntregando();
				String botaoColetar = comquem.botaoColetar();// diz se o botao deve ser exibido ou não
				if("S".equals(botaoColetar)){
					// Finalizar calls entregarEndereco, where the collect stage's button calls
					// coletar.
					rotuloBotao = "Finalizar";
					botao = "<div class=\"div30\">"
							+ "<input type=\"button\" id=\""+idServico_idEndereco+"\" value=\""+rotuloBotao+"\" class=\"botao\" onclick=\"entregarEndereco(this.id);\" />" 
							+ "</div>";
				}

				// assinatura
				rotuloBotao = "Assinatura";
				botao = botao 
						+ "<div class=\"coletarAssinatura\">"
						+ "<input type=\"button\" id=\"" + idServico_idEndereco + "\" value=\"" + rotuloBotao + "\" class=\"botao\" onclick=\"assinatura(this.id);\" />"
						+ "</div>";
				// botao do protocolo
				botaoProtocolo btp = new botaoProtocolo();
				String btnProtocolo = btp.getBotaoProtocoloExibe();
				if ("S".equals(btnProtocolo)) {
					rotuloBotao = "Protocolo";
					botao = botao 
							+ "<div class=\"coletarAssinatura\">"
							+ "<input type=\"button\" id=\"" + idServico_idEndereco + "\" value=\"" + rotuloBotao + "\" class=\"botao\" onclick=\"protocoloFoto(this.id);\" />"
							+ "</div>";
					botao = botao
							+ "<div class=" + clasEnd + ">"
							+ "-"
							+ "</div>";
				} else {
					botao = botao
							+ "<div class=" + clasEnd + ">"
							+ "-"
							+ "</div>";
				}
			}

			retorno = "<div id="+"\""+idJavascript+"\""+" class="+clasEndP+" onclick="+onclick+">"+
					conteudo+
					"</div>";
			retorno = retorno + botao;
		}else{
			// Default stage: the address is only a map link, without buttons or configuration
			// checks.
			retorno = "<div id="+"\""+idJavascript+"\""+" class="+clasEnd+" onclick="+onclick+">"+
					conteudo+
					"</div>";
		}
		Log.d("ce", "link ="+retorno);
		return retorno;
	}

	/**
	 * Produces the same markup as the default branch of divDadosLinkMaps.
	 */
	public String divEnderecoSemBotao(String conteudo, String idJavascript, String estagio, String idServico_idEndereco){
		idJavascript = escapeHtml(idJavascript);
		String clasEnd = "\"linkEndereco\"";
		String onclick = "\"abrirMaps(this.id);\"";

		String	retorno = "<div id="+"\""+idJavascript+"\""+" class="+clasEnd+" onclick="+onclick+">"+
					conteudo+
					"</div>";
		return retorno;
	}	
	
	/**
	 * Unlike the other button methods, this one wraps its input in a "dados" div.
	 */
	public String divBotaoAcertar(String idServico_idEndereco){
		String botao = "<input type=\"button\" id=\""+escapeHtml(idServico_idEndereco)+"\" value=\"Informar acertei\" class=\"botao\" onclick=\"acertarEntrega(this.id);\" />";
			botao = "<div class=\"dados\">"+botao+"</div>";
				Log.d("ac", "html ="+botao);
		return botao;
	}

	public String divBotaoCancelar(String idServico){
		String retorno = "<input type=\"button\" id=\""+escapeHtml(idServico)+"\" value=\"Cancelar\" class=\"botao\" onclick=\"cancelarEntrega(this.id);\" />";
		return retorno;
	}	
	
	public String divBotaoAceitarRecusar(String idServico){
		String retorno = "<input type=\"button\" id=\""+escapeHtml(idServico)+"\" value=\"Aceitar / Recusar\" class=\"botao\" onclick=\"aceitarRecusar(this.id);\" />";
		return retorno;
	}

	public String divBotaoFinalizar(String idServico){
		String retorno = "<input type=\"button\" id=\""+escapeHtml(idServico)+"\" value=\"Finalizar\" class=\"botao\" onclick=\"finalizar(this.id);\" />";
		return retorno;
	}
	
	public String divDadosLinkTel(String conteudo, String idJavascript){
		String clasDados = "\"linkTelefone\"";
		String onclick = "\"abrirTel(this.id);\"";
		// The escaped idJavascript is what abrirTel receives through this.id.
		String retorno = "<div id="+"\""+escapeHtml(idJavascript)+"\""+" class="+clasDados+" onclick="+onclick+">"+
				conteudo+
				"</div>";
		return retorno;
	}
		
	/**
	 * Produces the same markup as divDados.
	 */
	public String divValores(String conteudo){
		String clasDados = "\"dados\"";
		String retorno = "<div class="+clasDados+
				">"+
				conteudo+
				"</div>";
		return retorno;
	}
	
}
