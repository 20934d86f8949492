/*
 * Empty response type for a history course deletion, carrying no fields.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

public class HistoryCoursesDeleteResponse {}
