package layout;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface FragmentInterface {

    /**
     * KeyboardUtil's 收入, 借贷 and 消费 keys call these; cmd FragmentConst.FRAGMENT_CHANGE_CMD asks
     * the host to show a fresh page of that kind.
     */
    public void onEarnFragmentInteraction(int cmd);
    public void onDebtFragmentInteraction(int cmd);
    public void onConsumeFragmentInteraction(int cmd);
}
