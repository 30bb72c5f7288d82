#!/usr/bin/env bash
# Starts the app under Robolectric (its host here), signs user 1 in (-Duid=N for another), opens the
# cmp:// address given as the argument (none: the first page) and prints the activity that shows
# and the texts on its screen.
# Usage, from the project root: bash tools/start.sh [cmp://namespace.name/page?k=v]
set -euo pipefail
bash tools/prepare.sh
log=target/start.log
if ! mvn -B -q -Dstyle.color=never test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Durl="${1:-}" > "$log" 2>&1; then
  cat "$log"
  exit 1
fi
grep '== ' "$log" | sed 's/^.*== //'
