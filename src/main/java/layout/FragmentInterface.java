package layout;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface FragmentInterface {

    /**
     * Each fragment type reports to its host through its own method, and the int is an id chosen
     * by the caller.
     */
    public void onEarnFragmentInteraction(int id);
    public void onDebtFragmentInteraction(int id);
    public void onConsumeFragmentInteraction(int id);
}
