package layout;

public class FragmentConst {
    /**
     * The command that FragmentInterface's methods carry to switch the page.
     */
    public static final int FRAGMENT_CHANGE_CMD = 1;
}
